/*
 * Converts between files and Base64 text for the PDF builder: encodeFile reads a whole file and
 * encodes it, decodeAll strips any data-URL prefix from each string and then decodes it, and
 * saveBase64ToFile writes decoded bytes to a named file. All encoding and decoding goes through
 * the JDK-internal sun.misc Base64 classes, and no state is kept between calls.
 */
package top.solromex.pdf;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

import sun.misc.BASE64Decoder;
import sun.misc.BASE64Encoder;

/**
 * 处理Base64的工具类
 */
public class Base64Util {

    /**
     * 转码base64List
     * @param base64List
     * @return
     */
    public static List<byte[]> decodeAll(List<String> base64List) throws Exception{
        // Prefixes are stripped in place, so the caller's list is changed and afterwards holds
        // only the payload part of each entry.
        stripDataUrlPrefixes(base64List);
        List<byte[]> byteArrays = new ArrayList<>();
        for (String s : base64List) {
            // One byte array per string, in input order, so the page order of the PDF follows the
            // list order.
            byteArrays.add(decodeBase64(s));
        }
        return byteArrays;
    }

    /**
     * 去除数据流url前缀
     */
    private static void stripDataUrlPrefixes(List<String> base64List) {
        for (int i = 0; i < base64List.size(); i++) {
            String base64 = base64List.get(i);
            // A string without a comma is treated as bare Base64 and left untouched.
            if (!base64.contains(",")) continue;
            String[] split = base64.split(",");
            String base64clear = "";
            // Index 0 is the prefix and is skipped; e.g. "data:image/png;base64,XYZW" splits into
            // two parts and only "XYZW" is kept. Later commas are dropped, and a string ending in
            // its only comma becomes empty.
            for (int k = 1; k < split.length; k++) {
                base64clear += split[k];
            }
            base64List.set(i,base64clear);
        }
    }

    /**
     * 将文件转成base64 字符串
     * @param path
     * @return
     */
    public static String encodeFile(String path){
        byte[] data = null;
        // 读取图片字节数组
        try {
            // A read failure is thrown on with its cause.
            InputStream in = new FileInputStream(path);
            data = new byte[in.available()];
            in.read(data);
            in.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // 对字节数组Base64编码
        return new BASE64Encoder().encode(data);// 返回Base64编码过的字节数组字符串
    }

    /**
     * 保存文件
     * @param base64
     * @param toPath
     * @param fileName
     * @return
     */
    public static File saveBase64ToFile(String base64, String toPath,String fileName){
        BufferedOutputStream bos=null;
        FileOutputStream fos=null;
        File temp=null;
        try{
            //创建文件目录
            File file=new File(toPath);
            if(!file.exists()){
                file.mkdirs();
            }
            byte[] bytes = new BASE64Decoder().decodeBuffer(base64);
            temp= new File(toPath+File.separator+fileName);
            fos= new FileOutputStream(temp);
            bos = new BufferedOutputStream(fos);
            bos.write(bytes);
            // The finally block still runs before the caller receives this File, and closing bos
            // there flushes the buffered bytes to disk.
            return temp;
        }catch (Exception e){
            // Any failure is only printed, and the method then falls through to return null.
            e.printStackTrace();
        }finally {
            // bos is closed before fos so its buffer is flushed into fos first.
            if (bos!=null){
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos!=null){
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 将base64字符解码为字节数组
     */
    public static byte[] decodeBase64(String base64Code) throws Exception{
        return new BASE64Decoder().decodeBuffer(base64Code);
    }

}
