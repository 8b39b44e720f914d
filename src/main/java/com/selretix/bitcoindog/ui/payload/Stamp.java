/*
 * Holds an int type and an untyped payload, both fixed at construction; a() returns the same value
 * as getType.
 */
package com.selretix.bitcoindog.ui.payload;

public class Stamp implements com.a.a.a.a.b.a_2 {

    private int type;
    private Object payload;

    public Stamp(int type, Object payload) {
        this.type = type;
        this.payload = payload;
    }

    public Object getPayload() {
        return payload;
    }

    public int getType() {
        return type;
    }

    @Override
    public int a() {
        return type;
    }
}
