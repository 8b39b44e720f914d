package com.selretix.bitcoindog.control.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

/**
 * 把数据相关放到Presenter类
 */
public abstract class BasePresenter implements Refreshable, MessageListener {

	/**
	 * 分页的时候, 当前请求第几页
	 */
	protected int mPage = 1;
	/**
	 * 是否需要请求下一页
	 */
	protected boolean isExtNextPage = true;

	/**
	 * Messages reach this presenter only through a weak reference, so the handler does not keep it
	 * alive.
	 */
	private WeakHandler mHandler;
	protected boolean isOnDestory;

	protected Context mContext;

	public BasePresenter(Context context) {
		mContext = context;
		mHandler = new WeakHandler(this);
	}

	public Handler getHandle() {
		return mHandler;
	}

	public String getTAG() {
		return mContext.getClass().getSimpleName();
	}


	// Processing data Start
	/**
	 * request data
	 */
	public void requestData() {
	}

	/**
	 * refresh UI by loaded data
	 */
	@Override
	public void refreshData() {
	}

	public void gotoNextPage() {
	}
	// Processing data END

	// Processing Handle start
	@Override
	public void onMessage(Message msg) {
	}
	// Processing Handle start END

	/**
	 * retry load
	 */
	public void retryLoad() {
	}


	/**
	 * viewController is destroyed
	 */
	public void onDestory() {
		// Marks destruction first so AutoRefreshBase stops scheduling, then drops every queued
		// message and callback.
		isOnDestory = true;
		mHandler.removeCallbacksAndMessages(null);
	}
}
