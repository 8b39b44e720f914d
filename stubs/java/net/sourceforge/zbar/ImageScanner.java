// Stand-in for the ZBar Android binding's ImageScanner (a JNI library no registry serves): hands the grey
// frame on to the served zxing core, which finds and decodes the QR codes and barcodes in it.
package net.sourceforge.zbar;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.multi.GenericMultipleBarcodeReader;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

public class ImageScanner {

    private SymbolSet results = new SymbolSet();
    private MultiFormatReader reader = new MultiFormatReader();

    /** Scans a Y800 frame; returns the number of symbols found (0 for none). */
    public int scanImage(Image image) {
        results = new SymbolSet();
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(image.getData(), image.getWidth(),
                image.getHeight(), 0, 0, image.getWidth(), image.getHeight(), false);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            com.google.zxing.Result[] found = new GenericMultipleBarcodeReader(reader)
                    .decodeMultiple(new BinaryBitmap(new HybridBinarizer(source)), hints);
            for (com.google.zxing.Result r : found) {
                results.add(new Symbol(r.getText()));
            }
        } catch (NotFoundException e) {
            // no symbol in the frame
        } finally {
            reader.reset();
        }
        return results.size();
    }

    public SymbolSet getResults() {
        return results;
    }

    public void destroy() {
        // This only drops the last results, while ZBar's ImageScanner.destroy frees its native
        // scanner.
        results = new SymbolSet();
    }
}
