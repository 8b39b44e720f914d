/*
 * Order-book depth for a chart: asks go into sellData and bids into buyData, each entry a price
 * and an amount. parse also reads the ask and bid rates, while parsePic reads only the two arrays
 * and leaves both rates at 0. The constructor creates both lists, so the parsers and clone can
 * append without null checks. clone copies every entry, so the copy can be changed without
 * touching this bean.
 */
package com.selretix.bitcoindog.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @function:K线  深度 数据
 */
public class DepthBean {

    /**
     * Filled from the JSON "bids" array; sellData is filled from "asks".
     */
    public List<DepthInfo> buyData;
    public List<DepthInfo> sellData;
    public float askRate;//卖出占比
    public float bidsRate;//买入占比

    /**
     * One price level; clone returns a separate object holding the same two numbers.
     */
    public static class DepthInfo {
        public double price; // 当前价格
        public double account;// 数量

        @Override
        public DepthBean.DepthInfo clone() {
            DepthInfo depthInfo = new DepthInfo();
            depthInfo.price = price;
            depthInfo.account = account;
            return depthInfo;
        }
    }


    /**
     * Each element of "asks" and "bids" must itself be an array with the price at index 0 and the
     * amount at index 1; for example [5724.0, 1.2] gives price 5724.0 and account 1.2. A missing
     * key or a non-numeric item throws JSONException. Entries keep the order of the JSON arrays.
     */
    public static DepthBean parse(JSONObject data) throws JSONException {

        DepthBean bean = new DepthBean();


        bean.askRate = (float) data.getDouble("asksRate");

        bean.bidsRate = (float) data.getDouble("bidsRate");

        JSONArray asks = data.getJSONArray("asks");
        for (int i = 0; i < asks.length(); i++) {
            DepthInfo depth = new DepthInfo();
            JSONArray temp = asks.getJSONArray(i);
            depth.account = temp.getDouble(1);
            depth.price = temp.getDouble(0);
            bean.sellData.add(depth);
        }
        JSONArray bids = data.getJSONArray("bids");
        for (int i = 0; i < bids.length(); i++) {
            DepthInfo depth = new DepthInfo();
            JSONArray temp = bids.getJSONArray(i);
            depth.account = temp.getDouble(1);
            depth.price = temp.getDouble(0);
            bean.buyData.add(depth);
        }
        return bean;
    }

    /**
     * Same as parse but without the "asksRate" and "bidsRate" keys, so askRate and bidsRate keep
     * their default of 0.
     */
    public static DepthBean parsePic(JSONObject data) throws JSONException {
        DepthBean bean = new DepthBean();

        JSONArray asks = data.getJSONArray("asks");
        for (int i = 0; i < asks.length(); i++) {
            DepthInfo depth = new DepthInfo();
            JSONArray temp = asks.getJSONArray(i);
            depth.account = temp.getDouble(1);
            depth.price = temp.getDouble(0);
            bean.sellData.add(depth);
        }
        JSONArray bids = data.getJSONArray("bids");
        for (int i = 0; i < bids.length(); i++) {
            DepthInfo depth = new DepthInfo();
            JSONArray temp = bids.getJSONArray(i);
            depth.account = temp.getDouble(1);
            depth.price = temp.getDouble(0);
            bean.buyData.add(depth);
        }
        return bean;
    }

    @Override
    public DepthBean clone() {
        DepthBean bean = new DepthBean();

        bean.askRate = askRate;
        bean.bidsRate = bidsRate;

        for (int i = 0; i < buyData.size(); i++) {
            DepthInfo depthInfo = buyData.get(i);
            bean.buyData.add(depthInfo.clone());
        }

        for (int i = 0; i < sellData.size(); i++) {
            DepthInfo depthInfo = sellData.get(i);
            bean.sellData.add(depthInfo.clone());
        }

        return bean;
    }

    public DepthBean() {
        super();
        buyData = new ArrayList<DepthBean.DepthInfo>();
        sellData = new ArrayList<DepthBean.DepthInfo>();
    }

}
