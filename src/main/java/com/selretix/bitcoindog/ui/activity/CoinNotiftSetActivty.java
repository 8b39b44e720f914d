/*
 * Screen for setting an upper and a lower price alert for a coin, or for the EOS memory price,
 * with an on/off box for each side. It opens through start (add or edit) or startForEos (mode 2),
 * and initListeners then starts a load chain on the shared controller: K-line, then coin detail,
 * then the stored alert (add and EOS modes only). Each step arrives as a callback on coinListener,
 * and findViews fills the form once the chain ends. Edits re-run checkThreshold to show or hide
 * the hint labels. Save sends a CoinNotifyBean to addCoinNotify or updateCoinNotify, and the
 * success callbacks close the screen.
 */
package com.selretix.bitcoindog.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selretix.bitcoindog.base.BaseActivity;
import com.selretix.bitcoindog.bean.CoinDetailBean;
import com.selretix.bitcoindog.bean.CoinNotifyBean;
import com.selretix.bitcoindog.bean.KLinePointBean;
import com.selretix.bitcoindog.control.CoinDataListener;
import com.selretix.bitcoindog.util.NumberUtils;
import com.selretix.bitcoindog.util.StatusBarUtils;
import com.selretix.bitcoindog.util.StringUtil;
import com.selretix.bitcoindog.util.ToastUtils;
import com.selretix.blockdog.R;

import java.util.ArrayList;

/**
 * 币数据推送额度设置界面
 */
public class CoinNotiftSetActivty extends BaseActivity {

    /**
     * Sent to every controller load call and put into any newly built CoinNotifyBean.
     */
    private String coinId;
    /**
     * Decides which reference value checkThreshold compares against, and which callback ends the
     * load chain and fills the form.
     */
    private int joinType;
    //设置推送阈值
    @BindView(R.id.tv_name)
    TextView mNameTv;
    @BindView(R.id.tv_price)
    TextView mPriceTv;
    @BindView(R.id.et_up)
    EditText mUpEt;
    @BindView(R.id.tv_up_show)
    TextView mUpShowTv;
    @BindView(R.id.et_down)
    EditText mDwonEt;
    @BindView(R.id.tv_dwon_show)
    TextView mDwonShowTv;
    @BindView(R.id.cb_up)
    CheckBox mUpCb;
    @BindView(R.id.cb_dwon)
    CheckBox mDwonCb;
    @BindView(R.id.statusbar)
    View mStatusbar;

    /**
     * 推送界面构造要用
     */
    private CoinNotifyBean notifyBean;
    /**
     * EOS memory price per KB as a decimal string, used only when joinType is 2; while it is
     * empty, no hint is shown in that mode.
     */
    private String eosValue = "";
    /**
     * Starts as the intent extra in add mode and is replaced by the coin-detail price; while it is
     * empty, checkThreshold shows no hint and findViews leaves the price text untouched.
     */
    private String priceCny = "";
    private String coinName = "";

    /**
     * The one loading or saving dialog; each closing path dismisses it and sets it back to null,
     * so the next null check reflects whether one is open.
     */
    private Dialog loadingDialog2;


    /**
     * initListeners reads these extras back: priceCny and coinName only in mode 0, notifyBean only
     * in mode 1, so the bean must be Parcelable.
     */
    public static void start(Context context, String coinId, int joinType, CoinNotifyBean notifyBean, String priceCny, String coinName) {
        Intent intent = new Intent(context, CoinNotiftSetActivty.class);
        intent.putExtra("ACTION_COIN_ID", coinId);
        intent.putExtra("ACTION_JOIN_TYPE", joinType);
        intent.putExtra("ACTION_NOTIFY_DATA", notifyBean);
        intent.putExtra("ACTION_COIN_PRICE", priceCny);
        intent.putExtra("ACTION_COIN_NAME", coinName);
        context.startActivity(intent);
    }

    /**
     * Fixes mode 2 and sends no name or price; findViews writes a fixed EOS label and the per-KB
     * value instead.
     */
    public static void startForEos(Context context, String coinId, String eosValueA) {
        Intent intent = new Intent(context, CoinNotiftSetActivty.class);
        intent.putExtra("ACTION_COIN_ID", coinId);
        intent.putExtra("ACTION_JOIN_TYPE", 2);
        intent.putExtra("ACTION_EOS_DATA", eosValueA);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coin_notify_set;
    }

    @Override
    protected void initViews() {
        StatusBarUtils.setStatusBarTransparent(this, true);
        StatusBarUtils.setStatusBarPlaceholder(mStatusbar, getResources().getColor(R.color.main_yellow), 0);
    }

    private void initController() {
        // The left view (ly_left) and the right text (tv_right) are the two ids that onClick
        // dispatches to back and save.
        setLeftView("", 0, R.color.black, true, R.drawable.icon_back);
        setTitle2(R.string.coin_notify_set_toolbar_title, 18, R.color.black);
        setRightText(R.string.coin_notify_set_toolbar_save, 14, R.color.black);

    }

    @Override
    protected void initData() {
        initController();
        // Default for a new alert; findViews replaces both states when a bean is loaded.
        mUpCb.setChecked(true);
        mDwonCb.setChecked(true);
    }

    @Override
    protected void initListeners() {
        // Registered before any load call, so no callback of the chain is lost, and removed again
        // in onDestroy.
        controller.addListener(coinListener);

        Intent intent = getIntent();
        coinId = intent.getStringExtra("ACTION_COIN_ID");
        joinType = intent.getIntExtra("ACTION_JOIN_TYPE", 0);

        // 0: 添加, 1: 编辑, 2: EOS内存
        if (joinType == 0) {
            controller.loadKLine(coinId, 120, 0);
            priceCny = intent.getStringExtra("ACTION_COIN_PRICE");
            coinName = intent.getStringExtra("ACTION_COIN_NAME");
        } else if (joinType == 1) {
            // Edit mode needs ACTION_NOTIFY_DATA, since the next line reads it straight away; the
            // name uses getCoinNameZh when it is non-empty, otherwise getCoinName.
            notifyBean = intent.getParcelableExtra("ACTION_NOTIFY_DATA");
            coinName = (!StringUtil.isEmpty(notifyBean.getCoinNameZh())) ? notifyBean.getCoinNameZh() : notifyBean.getCoinName();
            controller.loadKLine(coinId, 120, 0);
        } else if (joinType == 2) {
            controller.loadKLine(coinId, 120, 0);
            // onKLineLoaded replaces this with the last K-line close when the K-line returns any
            // points.
            eosValue = intent.getStringExtra("ACTION_EOS_DATA");
        }

    }

    @Override
    protected void initEvents() {
        // Only one hint can show at a time, so giving a field focus re-checks that field and makes
        // its result the visible one.
        mUpEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    String upValueA = mUpEt.getText().toString().trim();
                    upValueA = upValueA.trim();
                    checkThreshold(true, upValueA);
                }
            }
        });
        mDwonEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    String downValueA = mDwonEt.getText().toString().trim();
                    downValueA = downValueA.trim();
                    checkThreshold(false, downValueA);
                }
            }
        });
        mUpEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String upValueA = s.toString().trim();
                // A lone "." would make Double.valueOf throw in checkThreshold; clearing it fires
                // this watcher again with "", which hides both hints.
                if (upValueA.equals(".")) {
                    mUpEt.setText("");
                    upValueA = "";
                }
                checkThreshold(true, upValueA);
            }
        });
        mDwonEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String downValueA = s.toString().trim();
                if (downValueA.equals(".")) {
                    mDwonEt.setText("");
                    downValueA = "";
                }
                checkThreshold(false, downValueA);
            }
        });
    }

    /**
     * Reached through the debounced listeners set up by the view binding.
     */
    @OnClick({R.id.ly_left, R.id.tv_right})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.ly_left:
                finish();
                break;
            case R.id.tv_right:
                onSave();
                break;
            default:
                break;
        }
    }

    //上限低于当前值或下限高于当前值时显示对应提示，否则都隐藏
    private void checkThreshold(boolean isUp, String thresholdValue) {
        // Stays null unless the value crosses the reference; for example, with priceCny "100", an
        // upper "90" (90 < 100) shows the upper hint and a lower "120" (120 > 100) shows the lower
        // hint, while equal values, empty input or an empty reference hide both.
        Boolean checkResult = null;
        if (!StringUtil.isEmpty(thresholdValue)) {
            // Throws NumberFormatException on text that is not a number; only a lone "." is
            // filtered out before this call.
            double thresholdValueD = Double.valueOf(thresholdValue);
            if (joinType == 2) { // eos
                if (!StringUtil.isEmpty(eosValue)) {
                    if (isUp) {
                        if (thresholdValueD < Double.valueOf(eosValue)) {
                            checkResult = true;
                        }
                    } else {
                        if (thresholdValueD > Double.valueOf(eosValue)) {
                            checkResult = true;
                        }
                    }
                }
            } else {
                if (!StringUtil.isEmpty(priceCny) && !StringUtil.isEmpty(priceCny)) {
                    if (isUp) {
                        if (thresholdValueD < Double.valueOf(priceCny)) {
                            checkResult = true;
                        }
                    } else {
                        if (thresholdValueD > Double.valueOf(priceCny)) {
                            checkResult = true;
                        }
                    }
                }
            }

        }
        // checkResult is only ever set to true, so non-null means the side given by isUp crossed
        // the reference.
        if (checkResult != null) {
            updateHintVisibility(isUp);
        } else {
            updateHintVisibility(null);
        }
    }

    /**
     * true shows only the upper hint, false only the lower one, and null hides both, so at most
     * one is ever visible.
     */
    private void updateHintVisibility(Boolean showUpMsg) {
        if (showUpMsg != null) {
            mUpShowTv.setVisibility(showUpMsg ? View.VISIBLE : View.GONE);
            mDwonShowTv.setVisibility(showUpMsg ? View.GONE : View.VISIBLE);
        } else {
            mUpShowTv.setVisibility(View.GONE);
            mDwonShowTv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the controller from calling back into views of a finished screen.
        controller.removeListener(coinListener);
    }

    private CoinDataListener coinListener = new CoinDataListener() {

        @Override
        public void onKLineLoading() {
            // The first dialog of the load chain, opened before the K-line request.
            loadingDialog2 = CoinNotiftSetActivty.this.showLoading(getString(R.string.loading), false, false);
        }

        @Override
        public void onCoinDetailLoaded(CoinDetailBean data) {
            // Overwrites the price passed in the intent with the fetched one.
            priceCny = data.getPriceCny();
            // Load chain: the K-line, then the price (loadCoinDetail). In add and EOS mode the stored alert is
            // loaded next (loadCoinNotify) and the form fills in onCoinNotifyLoaded; in edit mode it fills here.
            if (joinType == 0 || joinType == 2) {
                controller.loadCoinNotify(coinId);
            } else if (joinType == 1) {
                // Edit mode already has its bean from the intent, so the chain ends here without
                // loadCoinNotify.
                findViews();
                if (loadingDialog2 != null) {
                    loadingDialog2.dismiss();
                    loadingDialog2 = null;
                }
            }
        }

        @Override
        public void onCoinDetailFailed() {
            // In add and EOS mode a failed price still goes on to loadCoinNotify so the form can be filled,
            // just without a price.
            if (joinType == 0 || joinType == 2) {
                controller.loadCoinNotify(coinId);
            } else if (joinType == 1) {
                if (loadingDialog2 != null) {
                    loadingDialog2.dismiss();
                    loadingDialog2 = null;
                }
                // findViews never runs on this path, so the fields stay empty and both boxes stay
                // checked as initData set them.
                ToastUtils.showToast(CoinNotiftSetActivty.this, R.string.coin_notify_set_get_price_fail);
            }
        }

        @Override
        public void onCoinDetailLoading() {
            // The K-line's dialog is still open here; a second one would be left undismissable.
            if (loadingDialog2 == null) loadingDialog2 = CoinNotiftSetActivty.this.showLoading(getString(R.string.loading), false, false);
        }

        @Override
        public void onKLineLoaded(ArrayList<KLinePointBean> data) {
            // The newest point's close is the current value; for example, a close of 0.05 becomes
            // 1024 × 0.05 = 51.2, which then goes through NumberUtils.roundToDouble with 4. With
            // no points, the intent value stays.
            if (data.size() > 0) {
                eosValue = data.get(data.size() - 1).getClose();
                //eos的内存-KB
                eosValue = 1024 * Double.valueOf(eosValue) + "";
                eosValue = NumberUtils.roundToDouble(Double.valueOf(eosValue), 4) + "";
            }
            // Both K-line outcomes go on to the price, so a K-line failure does not stop the
            // chain.
            controller.loadCoinDetail(coinId);
        }

        @Override
        public void onKLineFailed() {
            controller.loadCoinDetail(coinId);
        }

        @Override
        public void onCoinNotifyLoaded(CoinNotifyBean data) {
            // The loaded bean replaces the reference, so a later save goes through updateCoinNotify
            // instead of addCoinNotify.
            notifyBean = data;
            // Only add and EOS modes fill the form here, matching the modes that call
            // loadCoinNotify.
            if (joinType == 0) {
                findViews();
                if (loadingDialog2 != null) {
                    loadingDialog2.dismiss();
                    loadingDialog2 = null;
                }
            } else if (joinType == 2) {
                findViews();
                if (loadingDialog2 != null) {
                    loadingDialog2.dismiss();
                    loadingDialog2 = null;
                }
            }
        }

        @Override
        public void onCoinNotifyFailed() {
            // notifyBean stays as it was (null in add and EOS mode), so a later save builds a new
            // bean and adds it.
            if (loadingDialog2 != null) {
                loadingDialog2.dismiss();
                loadingDialog2 = null;
            }
            ToastUtils.showToast(CoinNotiftSetActivty.this, R.string.coin_notify_set_get_set_fail);
        }


        @Override
        public void onAddCoinNotifyStart() {
            // Each of the three save starts opens the saving dialog that the matching success or
            // failure callback closes.
            loadingDialog2 = CoinNotiftSetActivty.this.showLoading(getString(R.string.saveing), false, false);
        }

        @Override
        public void onCoinNotifyAdded(CoinNotifyBean notifyBean, int insertIndex) {
            if (loadingDialog2 != null) {
                loadingDialog2.dismiss();
                loadingDialog2 = null;
            }
            ToastUtils.showToast(CoinNotiftSetActivty.this, R.string.save_success);
            // The screen closes only after the controller reports success.
            finish();
        }

        @Override
        public void onAddCoinNotifyFailed() {
            // The screen stays open with the entered values, so saving can be tried again.
            if (loadingDialog2 != null) {
                loadingDialog2.dismiss();
                loadingDialog2 = null;
            }
        }

        @Override
        public void onAccountInvalid() {
            // An invalid account closes the screen whatever step is running.
            finish();
        }

        @Override
        public void onUpdateCoinNotifyStart() {
            loadingDialog2 = CoinNotiftSetActivty.this.showLoading(getString(R.string.saveing), false, false);
        }

        @Override
        public void onCoinNotifyUpdated(CoinNotifyBean notifyBean2) {
            if (loadingDialog2 != null) {
                loadingDialog2.dismiss();
                loadingDialog2 = null;
            }
            ToastUtils.showToast(CoinNotiftSetActivty.this, R.string.save_success);
            finish();
        }

        public void dismissPriceDialog() {
            if (loadingDialog2 != null) {
                loadingDialog2.dismiss();
                loadingDialog2 = null;
            }
        }

        public void onNoop() {
        }


        @Override
        public void onDeleteCoinNotifyStart() {
            loadingDialog2 = CoinNotiftSetActivty.this.showLoading(getString(R.string.saveing), false, false);
        }

        public void onSaveSuccess(CoinNotifyBean notifyBean) {
            if (loadingDialog2 != null) {
                loadingDialog2.dismiss();
                loadingDialog2 = null;
            }
            ToastUtils.showToast(CoinNotiftSetActivty.this, R.string.save_success);
            finish();
        }

        @Override
        public void onUpdateCoinNotifyFailed() {
            // Like a failed add, this only closes the dialog and keeps the screen open.
            if (loadingDialog2 != null) {
                loadingDialog2.dismiss();
                loadingDialog2 = null;
            }
        }
    };


    /**
     * Fills the form from notifyBean, the name and the price. Each threshold is parsed and
     * re-formatted with formatDecimal, and the cursor is put at the end. Each setText also fires
     * its TextWatcher, so checkThreshold runs for both fields, and the final upper check decides
     * which hint stays visible.
     */
    private void findViews() {
        if (notifyBean != null) {
            String upValue = "";
            if (!StringUtil.isEmpty(notifyBean.getHighThreshold())) {
                upValue = NumberUtils.formatDecimal(Double.valueOf(notifyBean.getHighThreshold()));
            }
            mUpEt.setText(upValue);
            mUpEt.setSelection(upValue.length());

            String downValue = "";
            if (!StringUtil.isEmpty(notifyBean.getLowThreshold())) {
                downValue = NumberUtils.formatDecimal(Double.valueOf(notifyBean.getLowThreshold()));
            }
            mDwonEt.setText(downValue);
            mDwonEt.setSelection(downValue.length());
            mUpCb.setChecked(notifyBean.isNotifyHigh());
            mDwonCb.setChecked(notifyBean.isNotifyLow());

            checkThreshold(true, upValue);
        }

        mNameTv.setText(coinName);
        if (!StringUtil.isEmpty(priceCny)) {
            // formatSmart shapes the number, and " CNY" is appended.
            mPriceTv.setText(NumberUtils.formatSmart(Double.valueOf(priceCny)) + " CNY");
        }

        // Runs last, so in EOS mode the fixed label and the per-KB value replace the name and
        // price set above.
        if (joinType == 2) {
            mNameTv.setText("EOS内存");
            mPriceTv.setText(eosValue + " EOS/KB");
        }
    }

    private void onSave() {
        String upValue, downValue;
        boolean isUpSelected, isDwonSelected;
        // The text is not trimmed here, unlike in the watchers.
        upValue = mUpEt.getText().toString();
        downValue = mDwonEt.getText().toString();
        isUpSelected = mUpCb.isChecked();
        isDwonSelected = mDwonCb.isChecked();

        // When only one field is filled, its empty partner also has its box cleared; for example,
        // upper "120" with an empty lower sends isDwonSelected false. The else-if means neither
        // side changes when both are filled.
        if (!StringUtil.isEmpty(upValue) || !StringUtil.isEmpty(downValue)) {
            if (StringUtil.isEmpty(upValue)) {
                upValue = "";
                isUpSelected = false;
            } else if (StringUtil.isEmpty(downValue)) {
                downValue = "";
                isDwonSelected = false;
            }
            saveNotify(upValue, downValue, isUpSelected, isDwonSelected);
        } else { //两个阈值都是空界面不做任何操作直接保存
            if (notifyBean != null) {
                // With both fields empty, the bean is sent back as it is, without its thresholds
                // or box states being touched.
                controller.updateCoinNotify(notifyBean);
            } else {
                CoinNotifyBean defaultNotifyBean;
                defaultNotifyBean = new CoinNotifyBean(coinId, upValue, downValue, isUpSelected, isDwonSelected);
                controller.addCoinNotify(defaultNotifyBean);
            }
        }

    }

    /**
     * Edit mutates the shared bean in place and calls updateCoinNotify; with no bean a new one is built
     * and sent to addCoinNotify.
     */
    private void saveNotify(String upValue, String downValue, boolean isUpSelected, boolean isDwonSelected) {
        if (notifyBean != null) {
            notifyBean.setHighThreshold(upValue);
            notifyBean.setLowThreshold(downValue);
            notifyBean.setNotifyHigh(isUpSelected);
            notifyBean.setNotifyLow(isDwonSelected);
            controller.updateCoinNotify(notifyBean);
        } else {
            // The local variable shadows the field, so notifyBean stays null after the add call.
            CoinNotifyBean notifyBean;
            notifyBean = new CoinNotifyBean(coinId, upValue, downValue, isUpSelected, isDwonSelected);
            controller.addCoinNotify(notifyBean);
        }
    }
}
