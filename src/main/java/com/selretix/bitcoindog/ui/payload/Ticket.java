/*
 * Pairs an int type with an untyped payload. setPayload can replace the payload later, while the
 * type stays fixed and is returned by both getType and a().
 */
package com.selretix.bitcoindog.ui.payload;

public class Ticket implements com.a.a.a.a.b.a_2 {

    private int type;
    private Object payload;

    public Ticket(int type, Object payload) {
        this.type = type;
        this.payload = payload;
    }

    public Object getPayload() {
        return payload;
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }


    public int getType() {
        return type;
    }

    @Override
    public int a() {
        return type;
    }
}
