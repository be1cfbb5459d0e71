package sun.misc;

import java.io.IOException;
import java.util.Base64;

/**
 * Stand-in for the JDK 8 class sun.misc.BASE64Decoder, removed in JDK 9: only the member that
 * Base64Util calls, handing the work on to java.util.Base64's MIME decoder, which takes wrapped
 * as well as one-line Base64.
 */
public class BASE64Decoder {

    /**
     * 将base64字符串解码为字节数组
     */
    public byte[] decodeBuffer(String base64) throws IOException {
        return Base64.getMimeDecoder().decode(base64);
    }

}
