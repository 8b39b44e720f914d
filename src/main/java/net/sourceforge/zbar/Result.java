/*
 * Holds one scan result: decoded contents and barcode format, each filled by its setter after the
 * empty constructor and null until set.
 */
package net.sourceforge.zbar;

/**
 * 扫描条的结果码
 */
public class Result {

    private String mContents;

    private BarcodeFormat mBarcodeFormat;

    public Result() {
    }

    public void setContents(String contents) {
        this.mContents = contents;
    }

    public void setBarcodeFormat(BarcodeFormat barcodeFormat) {
        this.mBarcodeFormat = barcodeFormat;
    }

    public BarcodeFormat getBarcodeFormat() {
        return mBarcodeFormat;
    }

    public String getContents() {
        return mContents;
    }
}
