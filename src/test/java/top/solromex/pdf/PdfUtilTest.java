/*
 * Checks that PdfUtil turns a list of images, given as file paths or Base64 strings, into a PDF
 * with one page per image. Each page must be the image's pixel size in points. Test images are
 * drawn into a TemporaryFolder and written as PNGs. The resulting PDF is read back with iText's
 * PdfReader to compare page count and sizes. A build with no input set must throw
 * NullPointerException with a fixed message.
 */
package top.solromex.pdf;

import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfReader;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

public class PdfUtilTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * 生成一张 width x height 的PNG
     */
    private File png(String name, int width, int height) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.BLUE);
        // Only the top-left quarter is filled, so the image is not a single colour; the page
        // checks depend only on width and height.
        g.fillRect(0, 0, width / 2, height / 2);
        g.dispose();
        File file = new File(temp.getRoot(), name);
        ImageIO.write(image, "png", file);
        return file;
    }

    /**
     * 检查pdf的页数，以及每页大小依次等于 sizes
     */
    private void assertPages(String pdfPath, int[]... sizes) throws Exception {
        PdfReader reader = new PdfReader(pdfPath);
        assertEquals(sizes.length, reader.getNumberOfPages());
        for (int i = 0; i < sizes.length; i++) {
            // PdfReader numbers pages from 1, hence i + 1 against the 0-based sizes array.
            Rectangle page = reader.getPageSize(i + 1);
            // Page sizes are floats, so they are compared within 0.01 of the expected integer
            // pixel counts.
            assertEquals(sizes[i][0], page.getWidth(), 0.01);
            assertEquals(sizes[i][1], page.getHeight(), 0.01);
        }
        reader.close();
    }

    @Test
    public void buildFromFilePathsTellsListenerPathUnderPdfFileFolder() throws Exception {
        List<String> paths = Arrays.asList(png("a.png", 120, 80).getPath(),
                png("b.png", 60, 150).getPath(), png("c.png", 90, 90).getPath());
        // A one-element array lets the anonymous listener store the reported path, since it can
        // only capture effectively final locals.
        final String[] told = new String[1];
        new PdfUtil().setFilePath(paths).build(new PdfUtil.onCallListener() {
            @Override
            public void onFilePath(String filePath) {
                told[0] = filePath;
            }
        });
        File pdf = new File(told[0]);
        File root = new File(System.getProperty("user.dir"), ".pdfFile");
        // The PDF is expected two levels below user.dir/.pdfFile, that is, inside some subfolder
        // that build chooses.
        assertEquals(root.getAbsolutePath(), pdf.getParentFile().getParentFile().getAbsolutePath());
        assertPages(told[0], new int[]{120, 80}, new int[]{60, 150}, new int[]{90, 90});
        // This output lies outside the TemporaryFolder, so the test deletes the file and then its
        // now-empty folder itself.
        pdf.delete();
        pdf.getParentFile().delete();
    }

    @Test
    public void buildFromDataUrlAndPlainBase64WritesFileName() throws Exception {
        String first = Base64.getEncoder().encodeToString(Files.readAllBytes(png("a.png", 40, 30).toPath()));
        String second = Base64.getEncoder().encodeToString(Files.readAllBytes(png("b.png", 25, 70).toPath()));
        // Mixes a data-URL-prefixed entry with a bare Base64 entry, so both input forms must
        // decode into pages 40x30 and 25x70.
        List<String> list = new ArrayList<>(Arrays.asList("data:image/png;base64," + first, second));
        String out = new File(temp.getRoot(), "out.pdf").getPath();
        new PdfUtil().setValue(list).setFileName(out).build();
        assertPages(out, new int[]{40, 30}, new int[]{25, 70});
    }

    @Test
    public void buildWithNothingSetThrows() throws Exception {
        try {
            // With neither setValue nor setFilePath called, build is expected to fail before
            // producing any file.
            new PdfUtil().build();
            fail("expected NullPointerException");
        } catch (NullPointerException e) {
            assertEquals("没有找到有效base64图片数组，setValue", e.getMessage());
        }
    }
}
