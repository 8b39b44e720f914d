/*
 * Stores an int type and a payload of type T fixed at construction; a() and getType both return
 * the type.
 */
package com.selretix.bitcoindog.ui.payload;

public class GenericTag<T> implements com.a.a.a.a.b.a_2 {

    private int type;
    private T payload;

    public GenericTag(int type, T payload) {
        this.type = type;
        this.payload = payload;
    }


    public T getPayload() {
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
