/*
 * Base fragment that inflates its layout once and keeps the root view across view recreation, then
 * runs its controller and subclass hooks each time a view is created. It shares the
 * CoinDataManager singleton, clears its observers when a view is destroyed while no activity is
 * live, and manages one loading dialog at a time.
 */
package com.selretix.bitcoindog.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.selretix.bitcoindog.control.CoinDataManager;
import com.selretix.bitcoindog.widget.dialog.MaterialDialogFactory;

public abstract class BaseFragment extends Fragment {

    protected View rootView;
    protected Context context;
    protected CoinDataManager controller;

    protected abstract int getLayoutId();

    private MaterialDialog dialog;

    /**
     * 保存所依附的 context
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept so subclasses have a context from attach onward, before any view exists.
        this.context = context;
    }

    /**
     * 首次调用时加载布局并绑定 ButterKnife，之后复用已有的根 View，并将其从原父布局中移除
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            ButterKnife.bind(this, rootView);
        } else {
            // A reused root may still sit in the previous container; it is detached because a view
            // with a parent cannot be added to another.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Unlike BaseActivity, initData runs before initViews here.
        initController();
        initData();
        initViews();
        initListeners();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Live screens may still wait on the shared requests (see App.liveScreens).
        if (App.liveScreens == 0) {
            // controller was set in onViewCreated, which runs before this.
            controller.clearObservers();
        }
    }

    private void initController() {
        controller = CoinDataManager.getInstance();
    }

    public Dialog showLoading(String message, boolean isCancelOutside, boolean isCancel) {
        this.dismissLoading();

        // getActivity must be non-null, so this needs the fragment to be attached.
        dialog = MaterialDialogFactory.buildDialog(this.getActivity(), message, true, true).show();
        dialog.setCancelable(isCancelOutside);
        dialog.setCanceledOnTouchOutside(isCancel);

        return dialog;
    }

    public void dismissLoading() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
        }
    }

    protected void initViews() {
    }

    protected void initData() {
    }

    protected void initListeners() {
    }

}
