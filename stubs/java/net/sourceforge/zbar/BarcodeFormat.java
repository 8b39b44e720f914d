// Stand-in for the ZBar binding's barcode format type, not served by any registry: the kind of code a
// net.sourceforge.zbar.Result holds.
package net.sourceforge.zbar;

public enum BarcodeFormat {
    QRCODE
}
