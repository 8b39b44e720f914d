/*
 * Keeps a presenter refreshing itself on a loop. The loop runs on the background looper owned by
 * ExchangeRateManager. refreshData cancels any request and, unless stopped, calls onStart, which
 * schedules AutoRefreshTask five seconds later. The task's run calls refreshData again, closing
 * the loop. onStartImpl starts a cycle after only 300 ms. onStop and onDestory remove the pending
 * task and set isStop, which breaks the cycle.
 */
package com.selretix.bitcoindog.control.helper;

import android.content.Context;
import android.os.Handler;

/**
 * 带自动刷新功能的基类
 */
public abstract class AutoRefreshBase extends BasePresenter {

	private AutoRefreshTask mAutoTask = new AutoRefreshTask(this);
	protected boolean isStop;// 是否已停止自动刷新
	Handler threadHand;

	public AutoRefreshBase(Context context) {
		super(context);
		// Tasks posted here run on ExchangeRateManager's HandlerThread, not the main thread, so
		// refreshData overrides must not touch views directly.
		threadHand = new Handler(ExchangeRateManager.getInstance(context).getLooper());
	}

	@Override
	public void refreshData() {
		super.refreshData();
		cancelRequest();
		if (!isStop) {
			onStart();
		}
	}

	public void onStart() {
		if (!isOnDestory) {
			// Removing before posting keeps at most one pending task, so calling onStart twice
			// still refreshes once per five seconds.
			getThreadHand().removeCallbacks(mAutoTask);
			getThreadHand().postDelayed(mAutoTask, 5 * 1000);
		}
		// isStop is cleared even after destruction, although nothing was posted then.
		isStop = false;
	}

	public void onStartImpl() {
		if (!isOnDestory) {
			getThreadHand().removeCallbacks(mAutoTask);
			getThreadHand().postDelayed(mAutoTask, 300);
		}
		isStop = false;
	}

	public void onStop() {
		if (mAutoTask != null) {
			getThreadHand().removeCallbacks(mAutoTask);
		}
		cancelRequest();
		isStop = true;
	}

	protected Handler getThreadHand() {
		return threadHand;
	}

	public boolean isStop() {
		return isStop;
	}

	public void cancelRequest() {
	}

	@Override
	public void requestData() {
	}

	@Override
	public void onDestory() {
		super.onDestory();
		onStop();
		cancelRequest();
	}

	/**
	 * A static class holds only the Refreshable it is given, not an implicit outer reference.
	 */
	static class AutoRefreshTask implements Runnable {
		private Refreshable refreshable;

		public AutoRefreshTask(Refreshable refreshable) {
			this.refreshable = refreshable;
		}

		@Override
		public void run() {
			refreshable.refreshData();
		}
	}

}
