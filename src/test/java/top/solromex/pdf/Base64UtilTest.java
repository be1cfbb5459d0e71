/*
 * Checks that Base64Util round-trips bytes through Base64, both in memory and via a file saved
 * into a folder that does not exist yet. It also checks that decodeAll strips a data-URL prefix
 * from the caller's own list before decoding.
 */
package top.solromex.pdf;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

public class Base64UtilTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void encodeFileDecodeAndSaveGiveBackTheBytes() throws Exception {
        byte[] bytes = new byte[1000];
        for (int i = 0; i < bytes.length; i++) {
            // The cast wraps, so i = 37 gives 259, stored as 3; because 7 shares no factor with
            // 256, the first 256 entries already cover every byte value.
            bytes[i] = (byte) (i * 7);
        }
        File file = temp.newFile("in.bin");
        Files.write(file.toPath(), bytes);

        String base64 = Base64Util.encodeFile(file.getPath());
        assertArrayEquals(bytes, Base64Util.decodeBase64(base64));

        // The "new/folder" path is never created by the test, so the read-back below only passes
        // if saving makes the missing parent folders.
        String toPath = new File(temp.getRoot(), "new/folder").getPath();
        File saved = Base64Util.saveBase64ToFile(base64, toPath, "out.bin");
        assertEquals(new File(toPath, "out.bin"), saved);
        assertArrayEquals(bytes, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void decodeAllStripsDataUrlPrefixInCallersList() throws Exception {
        List<String> list = new ArrayList<>(Arrays.asList("data:text/plain;base64,aGVsbG8=", "d29ybGQ="));
        List<byte[]> decoded = Base64Util.decodeAll(list);
        // The assertion expects decodeAll to rewrite the passed list in place, removing the
        // "data:text/plain;base64," prefix and leaving plain entries unchanged.
        assertEquals(Arrays.asList("aGVsbG8=", "d29ybGQ="), list);
        assertArrayEquals("hello".getBytes("UTF-8"), decoded.get(0));
        assertArrayEquals("world".getBytes("UTF-8"), decoded.get(1));
    }
}
