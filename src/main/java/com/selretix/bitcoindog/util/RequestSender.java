/*
 * Wraps an id and an event type into a RequestItem and submits it to the shared RequestDispatcher
 * instance, returning the dispatcher's boolean result to the caller.
 */
package com.selretix.bitcoindog.util;

import com.request.dispatch.core.RequestDispatcher;
import com.request.dispatch.core.model.RequestItem;

public class RequestSender {

    /**
     * 构建请求并交给分发器, 返回分发器的处理结果
     *
     * @param tradeId   请求Id
     * @param eventType 请求类型
     */
    public static boolean submitRequest(long tradeId, int eventType) {
        RequestDispatcher reqHandler = RequestDispatcher.getInstance();
        RequestItem iReq = new RequestItem();
        iReq.setType(eventType);
        iReq.setId(tradeId);
        return reqHandler.submit(iReq);
    }
}
