/*
 * Merges a list of images into one PDF with one page per image, each page sized exactly to its
 * image. Input comes either as Base64 strings through setValue or as file paths through
 * setFilePath, which build encodes to Base64 first; the chained setters must be called before
 * build. build decodes the images, writes the PDF to the path from setFileName or to a new
 * temporary directory, and then hands that path to the optional listener.
 */
package top.solromex.pdf;

import com.itextpdf.text.Document;
import com.itextpdf.text.Image;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 通过base64图片数组，或本地文件绝对路径
 * 将所有图片合成为一个pdf
 */
public class PdfUtil {

    /**
     * Placed under the working directory and ending with a separator, so tempDirPath can append a
     * directory name directly.
     */
    private static final String TEMP_ROOT = System.getProperty("user.dir") + File.separator + ".pdfFile"+File.separator;

    private List<String> filePaths;
    /**
     * Set by setValue, or replaced by the encoded file contents in generate when paths are set.
     */
    private List<String> base64List;

    private PdfUtil.onCallListener listener;
    private String fileName;

    /**
     * 构建PDF
     */
    public void build(PdfUtil.onCallListener onCallListener) throws Exception {
        // The listener stays stored, so a later build() without arguments reports to it too.
        this.listener = onCallListener;
        generate();
    }

    /**
     * 构建PDF
     */
    public void build() throws Exception {
        generate();
    }

    private void generate() throws Exception{
        // Paths take precedence: when both setters were used, base64List is overwritten with the
        // encoded files.
        if (filePaths != null){
            encodeFiles();
        }
        if (base64List == null) throw new NullPointerException("没有找到有效base64图片数组，setValue");
        writePdf(base64List);
    }

    private void encodeFiles() {
        base64List = new ArrayList<String>();
        for (int i = 0; i < filePaths.size(); i++) {
            base64List.add(Base64Util.encodeFile(filePaths.get(i)));
        }
    }

    /**
     * 传入base64图片数组
     *
     * @param array
     * @return
     */
    public PdfUtil setValue(List<String> array) {
        base64List = array;
        return this;
    }

    /**
     * 传入文件绝对路径数组，将自动转换为base64编码
     *
     * @param path
     * @return
     */
    public PdfUtil setFilePath(List<String> path) {
        filePaths = path;
        return this;
    }

    public PdfUtil setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    /**
     * 创建缓存目录
     */
    private String tempDirPath() {
        // nanoTime gives each build its own directory, so repeated builds do not overwrite one
        // another's template.pdf.
        String tempName = TEMP_ROOT + System.nanoTime(); //获取一个主机的纳米时间
        File dir = new File(tempName);
        if (!dir.isDirectory()) {  //创建目录
            dir.mkdirs(); //创建多级目录
        }
        return tempName+File.separator;
    }

    /*
     * 生成PDF
     */
    private void writePdf(List<String> base64List) throws Exception {
        List<byte[]> images = Base64Util.decodeAll(base64List);
        Document document = null;
        String filePath = null;
        // A set file name is used as the whole output path, resolved against the working directory
        // when it is relative.
        if (fileName!=null) filePath = fileName;
        else {
            filePath = tempDirPath() + "template.pdf";
        }
        FileOutputStream out = null;
        try {
            for (int i = 0; i < images.size(); i++) {
                Image img = Image.getInstance(images.get(i));
                if (i == 0) {
                    // The first image fixes the first page size, with all four margins zero so the
                    // image fills the page; the output file and writer are created only here.
                    document = new Document(new Rectangle(img.getWidth(), img.getHeight()), 0, 0, 0, 0);
                    out = new FileOutputStream(filePath);
                    PdfWriter.getInstance(document, out);
                    document.open();
                } else {
                    // The new size applies to the page that newPage starts, so it has to be set
                    // before that call.
                    document.setPageSize(new Rectangle(img.getWidth(), img.getHeight()));
                    document.newPage();
                }
                document.add(img);
                if (i == images.size() - 1) {
                    // Closing after the last image finishes the PDF; with a single image this
                    // happens in the same pass that opened it.
                    document.close();
                }
            }
        } catch (Exception e) {
            // An image that fails after the file was opened leaves no open or half-written file.
            if (out != null) {
                out.close();
                new File(filePath).delete();
            }
            // The original exception is rethrown, so build fails with it.
            throw e;
        }
        try {
            if (out != null) out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The path is reported only after the document is closed and the stream released.
        if (listener!=null) listener.onFilePath(filePath);
    }

    /**
     * 获得pdf文件回调
     */
    public static abstract class onCallListener{
        /**
         * Called once per successful build with the path of the written PDF.
         */
        public abstract void onFilePath(String filePath);
    }
}
