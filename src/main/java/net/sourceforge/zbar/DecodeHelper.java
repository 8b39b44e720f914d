/*
 * Decodes one grayscale frame with a ZBar scanner that is created with the helper and reused by
 * every decode call. It returns the text of the last symbol found, or null when nothing is decoded
 * or scanning throws. destory releases the scanner.
 */
package net.sourceforge.zbar;

import android.text.TextUtils;
import android.util.Log;

import java.util.Iterator;

public class DecodeHelper {


    ImageScanner mImageScanner = new ImageScanner();

    public String decode(byte[] data, int width, int height) {
        try {
            // "Y800" is 8-bit grayscale, so data should hold one byte per pixel, width times
            // height bytes.
            Image barcode = new Image(width, height, "Y800");
            barcode.setData(data);
            int result = 0;
            String text = null;
            result = mImageScanner.scanImage(barcode);
            // A zero result means no symbol was decoded, so text stays null.
            if (result != 0) {
                Iterator<Symbol> iterator = mImageScanner.getResults().iterator();
                // keeps the data of the last symbol found
                while (iterator.hasNext()) {
                    Symbol sym = iterator.next();
                    text = sym.getData();
                }
            }
            TextUtils.isEmpty(text);
            return text;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("TAG", "tree 解析抛出异常：" + e.getMessage());
        }
        return null;
    }

    public void destory() {
        if (mImageScanner != null) {
            mImageScanner.destroy();
        }
    }
}
