// Stand-in for an unknown in-house request dispatcher (com.request.dispatch.core) no registry serves:
// one request, its type and id.
package com.request.dispatch.core.model;

public class RequestItem {

    private int type;
    private long id;

    public void setType(int type) {
        this.type = type;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public long getId() {
        return id;
    }
}
