/*
 * Base for detail tabs whose content is a RecyclerView bound from the listview id of the
 * fragment_en_sure layout and handed to the head scroll helper through getListView. Once the
 * superclass has handled onViewCreated, a CreateListener set through setListener receives
 * createFinsh. Subclasses supply updateCoin for switching coins and onPauseChanged for visibility
 * changes.
 */
package com.selretix.bitcoindog.ui.fragment.detail;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.selretix.bitcoindog.base.BaseFragment;
import com.selretix.bitcoindog.bean.CoinBean;
import com.selretix.bitcoindog.callback.CreateListener;
import com.selretix.bitcoindog.widget.headviewpager.HeadScrollHelper;
import com.selretix.blockdog.R;

/**
 * 描述: 支持嵌套滚动的的fragment基类
 */
public abstract class BaseScrollFragment extends BaseFragment implements HeadScrollHelper.HeadScrollChild {

	@BindView(R.id.listview)
	RecyclerView mListView;

	private CreateListener listener;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_en_sure;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The listener must be set before the view is created; one set later misses this single
		// notification.
		if(listener != null){
			listener.createFinsh();
		}
	}

	public void initController(){

	}

	public abstract void updateCoin(CoinBean bean);

	/**
	 * 可见性发生变化
	 * @param hidden
	 */
	public abstract void onPauseChanged(boolean hidden);

	@Override
	public View getListView() {
		return mListView;
	}

	public void setListener(CreateListener listener){
		this.listener = listener;
	}
}
