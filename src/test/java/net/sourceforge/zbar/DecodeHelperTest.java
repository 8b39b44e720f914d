/*
 * Renders a JSON key pair as a QR matrix with ZXing, turns it into one grey byte per pixel and
 * expects DecodeHelper to return the same text; an all-white frame must give null, and the helper
 * is released with destory at the end.
 */
package net.sourceforge.zbar;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** DecodeHelper reads the QR code in a Y800 (8-bit grey) frame through the ZBar stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DecodeHelperTest {

    private static byte[] toY800(BitMatrix matrix) {
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        byte[] frame = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Row-major at y * width + x: a set module becomes 0 (black), an unset one 255
                // (white).
                frame[y * width + x] = (byte) (matrix.get(x, y) ? 0 : 255);
            }
        }
        return frame;
    }

    @Test
    public void decodesTheQrCodeOfAY800Frame() throws Exception {
        String keys = "{\"apiKey\":\"k-123\",\"secretKey\":\"s-456\"}";
        BitMatrix matrix = new QRCodeWriter().encode(keys, BarcodeFormat.QR_CODE, 240, 200);
        DecodeHelper helper = new DecodeHelper();

        // Width and height come from the matrix so they match the frame's length.
        assertEquals(keys, helper.decode(toY800(matrix), matrix.getWidth(), matrix.getHeight()));

        byte[] blank = new byte[240 * 200];
        java.util.Arrays.fill(blank, (byte) 255);
        assertNull(helper.decode(blank, 240, 200));
        helper.destory();
    }
}
