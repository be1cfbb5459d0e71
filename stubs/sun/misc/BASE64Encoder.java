package sun.misc;

import java.util.Base64;

/**
 * Stand-in for the JDK 8 class sun.misc.BASE64Encoder, removed in JDK 9: only the member that
 * Base64Util calls, handing the work on to java.util.Base64's MIME encoder, which wraps its lines.
 */
public class BASE64Encoder {

    /**
     * 将字节数组编码为base64字符串; null throws NullPointerException
     */
    public String encode(byte[] data) {
        return Base64.getMimeEncoder().encodeToString(data);
    }

}
