/*
 * Holds an int type and an untyped payload, both set only in the constructor; a() exposes the
 * type.
 */
package com.selretix.bitcoindog.ui.payload;

public class Chip implements com.a.a.a.a.b.a_2 {

    private int type;
    private Object payload;

    public Chip(int type, Object payload) {
        this.type = type;
        this.payload = payload;
    }

    public Object getPayload() {
        return payload;
    }


    @Override
    public int a() {
        return type;
    }
}
