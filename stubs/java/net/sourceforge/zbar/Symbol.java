// Stand-in for the ZBar Android binding's Symbol, not served by any registry: one decoded code and its text.
package net.sourceforge.zbar;

public class Symbol {

    private final String data;

    Symbol(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
