// Stand-in for an unknown in-house request dispatcher (com.request.dispatch.core) no registry serves: a
// plain stand-in that accepts a well-formed request (a positive id) and refuses any other.
package com.request.dispatch.core;

import android.util.Log;

import com.request.dispatch.core.model.RequestItem;

public class RequestDispatcher {

    private static final RequestDispatcher INSTANCE = new RequestDispatcher();

    public static RequestDispatcher getInstance() {
        return INSTANCE;
    }

    public boolean submit(RequestItem item) {
        boolean accepted = item != null && item.getId() > 0;
        if (accepted) {
            Log.i("RequestDispatcher", "request accepted: type " + item.getType() + ", id " + item.getId());
        }
        return accepted;
    }
}
