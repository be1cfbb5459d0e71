/*
 * Runs the file-path route of PdfUtil on seven local PNG files, whose list order becomes the page
 * order.
 */
package top.solromex.pdf;

import java.util.ArrayList;
import java.util.List;

class PdfDemo {

    public static void main(String[] args) throws Exception {
        List<String> list = new ArrayList<>();
        list.add("C:\\Users\\demo\\Desktop\\文档\\下载.png");
        list.add("C:\\Users\\demo\\Desktop\\文档\\1.png");
        list.add("C:\\Users\\demo\\Desktop\\文档\\5.png");
        list.add("C:\\Users\\demo\\Desktop\\文档\\2.png");
        list.add("C:\\Users\\demo\\Desktop\\文档\\4.png");
        list.add("C:\\Users\\demo\\Desktop\\文档\\7.png");
        list.add("C:\\Users\\demo\\Desktop\\文档\\6.png");

        // No file name is set, so the PDF goes to a fresh temporary directory, and build reports
        // its path through the callback below.
        PdfUtil pdfUtil = new PdfUtil().setFilePath(list);
        pdfUtil.build(new PdfUtil.onCallListener() {
            @Override
            public void onFilePath(String filePath) {
                System.out.println("文件地址:"+filePath);
            }
        });
    }

}
