/*
 * Drives phone-number sign-in with a one-time code: the user picks an area code, requests a code,
 * then submits phone and code. Taps route through onClick to findViews, which requests a code, or
 * to login, which submits both; each hands its work to controller. authCallback, registered on
 * controller in initListeners, reacts to send and login outcomes by starting or resetting the
 * 60-second resend timer and by showing or dismissing a loading dialog. A chosen area code arrives
 * through EventBus in onCountryCodeChanged and is kept in countryCode for the next request.
 * onDestroy undoes every registration and stops the timer.
 */
package com.selretix.bitcoindog.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selretix.bitcoindog.base.BaseActivity;
import com.selretix.bitcoindog.control.CoinDataListener;
import com.selretix.bitcoindog.control.CoinDataManager;
import com.selretix.bitcoindog.control.helper.event.EventActions;
import com.selretix.bitcoindog.control.helper.event.EventBus;
import com.selretix.bitcoindog.db.CoinDatabase;
import com.selretix.bitcoindog.exception.ToastableException;
import com.selretix.bitcoindog.servers.SyncServer;
import com.selretix.bitcoindog.util.DensityUtil;
import com.selretix.bitcoindog.util.PriceColorUtils;
import com.selretix.bitcoindog.util.RequestSender;
import com.selretix.bitcoindog.util.StatusBarUtils;
import com.selretix.bitcoindog.util.StringUtil;
import com.selretix.bitcoindog.util.ToastUtils;
import com.selretix.bitcoindog.widget.readmoreview.DrawableSpan;
import com.selretix.blockdog.R;

import java.lang.ref.WeakReference;

/**
 *  登录页
 */

public class LoginActivity extends BaseActivity {

    @BindView(R.id.statusbar)
    View mStatusbar;
    @BindView(R.id.bt_get_code)
    TextView mGetCodeBt;
    @BindView(R.id.et_phone)
    EditText mPhoneEt;
    @BindView(R.id.et_code)
    EditText mCodeEt;
    @BindView(R.id.tv_area_code)
    TextView mTvAreaCode;

    /**
     * Dialing digits without the plus sign, first from PriceColorUtils and later from the
     * area-code event; findViews parses it with Integer.valueOf, so it is expected to hold digits
     * only.
     */
    String countryCode;
    LoginEventListener eventListener;

    //登录回调
    private CoinDataListener authCallback = new CoinDataListener() {
        @Override
        public void onSubmitPairStart() {   //启动倒计时
            // Starting the timer makes onTick disable the code button and show the seconds left on
            // it.
            countDownTimer.start();
        }

        @Override
        public void onSubmitPairSuccess() {
            ToastUtils.showToast(LoginActivity.this,R.string.login_code_send);
        }

        @Override
        public void onSubmitPairFailed() {
            // On an Android CountDownTimer, cancel alone never calls onFinish, so onFinish is
            // called directly to restore the clickable retry label.
            countDownTimer.cancel();
            countDownTimer.onFinish();
            ToastUtils.showToast(LoginActivity.this,R.string.login_code_get_fail);
        }

        @Override
        public void onLoginStart() {
            // The dialog is kept in loadingDialog7 so that whichever outcome arrives, success or
            // failure, can dismiss it.
            loadingDialog7 = showLoading(getString(R.string.login_loging), false, false);
        }

        @Override
        public void onLoginSuccess() {
            if (loadingDialog7 != null){
                loadingDialog7.dismiss();
                // Clearing the reference means a repeated outcome callback skips the dismiss.
                loadingDialog7 = null;
            }
            finish();
            ToastUtils.showToast(LoginActivity.this,R.string.login_success);
            try {
                // Follows are cleared in the database for the signed-in uid; a ToastableException
                // is only printed, so SyncServer still starts below.
                CoinDatabase.getInstance(CoinDataManager.getInstance().getUid()).clearFollows();
            } catch (ToastableException e) {
                e.printStackTrace();
            }
            SyncServer.start(LoginActivity.this);
        }

        @Override
        public void onLoginFailed() {
            if (loadingDialog7 != null){
                loadingDialog7.dismiss();
                loadingDialog7 = null;
            }
            ToastUtils.showToast(LoginActivity.this,R.string.login_fail);
        }
    };
    /**
     * Non-null only between onLoginStart and the login outcome.
     */
    private Dialog loadingDialog7;
    /**
     * Sixty seconds in total with a tick every second, driving the resend label on mGetCodeBt.
     */
    private CodeCountDownTimer countDownTimer = new CodeCountDownTimer(60 * 1000,1000);

    public static void start(Context context){
        context.startActivity(new Intent(context,LoginActivity.class));
    }

    public static void startClearTop(Context context){

        Intent intent = new Intent(context,LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViews() {

        StatusBarUtils.setStatusBarTransparent(this,false);
        StatusBarUtils.setStatusBarPlaceholder(mStatusbar, getResources().getColor(R.color.black_212123),0);
    }

    @Override
    protected void initData() {

        // The initial area code comes from PriceColorUtils and is shown with a leading plus.
        countryCode = PriceColorUtils.getCountryCode(this);
        setAreaCodeText("+" + countryCode);
    }

    @Override
    protected void initListeners() {
        controller.addListener(authCallback);
        //区号选择监听
        eventListener = new LoginEventListener(this);
        // Only ACTION_CHOSE_AREA_CODE events reach eventListener; the matching unregister is in
        // onDestroy.
        EventBus.getInstance().register(eventListener, EventActions.ACTION_CHOSE_AREA_CODE);
    }

    @Override
    protected void initEvents() {

    }

    @OnClick({R.id.tv_area_code,R.id.bt_get_code,R.id.tv_login,R.id.im_cancel})
    void onClick (View view){

        // Each case matches one id in the @OnClick list; views not listed there never reach this
        // switch.
        switch(view.getId()){

            case R.id.im_cancel:
                finish();
                break;
            //选择地区
            case R.id.tv_area_code:
                CountryCodeActivity.start(this);
                break;
            //获取验证码
            case R.id.bt_get_code:
                // Validates the phone number and asks controller to send a code.
                findViews();
                break;
            case R.id.tv_login:
                login();
                break;
        }
    }

    /**
     * Shows the area code followed by a dropdown icon: for "+1" the builder becomes "+1 &", length
     * 4, and the span over index 3 to 4 draws the icon in place of the ampersand.
     */
    void setAreaCodeText(String code){

        SpannableStringBuilder areaCodeSb = new SpannableStringBuilder(code,0, code.length());
        // The trailing character is only a placeholder that the DrawableSpan covers; the span
        // needs a real character to attach to.
        areaCodeSb.append(" &");
        Drawable moreDrawable = getResources().getDrawable(R.mipmap.ic_more_select);
        // The icon size is fixed at 7 by 10 dp, converted to pixels for this screen's density.
        moreDrawable.setBounds(0,0, DensityUtil.dp2px(this,7),DensityUtil.dp2px(this,10));

        areaCodeSb.setSpan(new DrawableSpan(moreDrawable),areaCodeSb.length()-1,areaCodeSb.length(), 1);
        mTvAreaCode.setText(areaCodeSb);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches authCallback from controller, and initController cancels the countdown so its
        // ticks no longer update mGetCodeBt after destroy.
        controller.removeListener(authCallback);
        initController();
        EventBus.getInstance().unregister(eventListener,EventActions.ACTION_CHOSE_AREA_CODE);
    }

    private void initController() {
        // Stops the resend countdown only; cancel does not call onFinish, so the button text stays
        // as it was.
        countDownTimer.cancel();
    }

    private void findViews() {
        String phoneNum = mPhoneEt.getText().toString().trim();
        // An empty entry, including one that was only spaces before trim, stops here with the
        // phone error toast.
        if (StringUtil.isEmpty(phoneNum)){
            ToastUtils.showToast(this,R.string.login_phone_error);
            return;
        }
        // RequestSender.submitRequest gets the numeric phone and area code; a false result is
        // treated like an invalid phone number, and no code is requested.
        boolean isSend = RequestSender.submitRequest(Long.valueOf(phoneNum),Integer.valueOf(countryCode));
        if (!isSend){
            ToastUtils.showToast(this,R.string.login_phone_error);
            return;
        }

        // Phone and area code are passed as strings; send outcomes are handled by authCallback's
        // onSubmitPair methods.
        controller.submitPair(phoneNum,countryCode);
    }

    private void login() {
        String phoneNum = mPhoneEt.getText().toString().trim();
        String code = mCodeEt.getText().toString().trim();

        // Login is sent only when both fields are non-empty; otherwise the phone check comes
        // first, so with both empty the user sees the phone error.
        if (!StringUtil.isEmpty(phoneNum) && !StringUtil.isEmpty(code)){
            controller.login(phoneNum,code);
        } else if (StringUtil.isEmpty(phoneNum)){
            ToastUtils.showToast(this,R.string.login_phone_error);
        } else if (StringUtil.isEmpty(code)){
            ToastUtils.showToast(this,R.string.login_code_empty);
        }
    }

    public void onCountryCodeChanged(Object arg,String action){
        // Other actions and null payloads are ignored; the payload's toString becomes the new
        // countryCode and label.
        if (EventActions.ACTION_CHOSE_AREA_CODE.equalsIgnoreCase(action) && arg != null){
            countryCode = arg.toString();
            setAreaCodeText("+" + countryCode);
        }
    }

    //倒计时
    class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

            // At 59990 ms left, round(59.99) is 60, and subtracting one gives "59s"; at 1000 ms
            // left the label reads "0s".
            int seconds = (int) (Math.round((double) millisUntilFinished / 1000) - 1);
            mGetCodeBt.setText(String.valueOf(seconds) + "s");
            // The button stays unclickable on every tick, so a new code cannot be requested until
            // onFinish.
            mGetCodeBt.setClickable(false);
            mGetCodeBt.setTextColor(getResources().getColor(R.color.main_yellow));
        }

        @Override
        public void onFinish() {

            // Restores the retry label and clickability; this is also reached directly from
            // onSubmitPairFailed.
            mGetCodeBt.setText(R.string.login_retry_get_code);
            mGetCodeBt.setClickable(true);
            mGetCodeBt.setTextColor(getResources().getColor(R.color.main_yellow));
        }
    }

    /**
     * Holds the activity only weakly, so the EventBus registration alone does not keep a destroyed
     * LoginActivity in memory; events arriving after it is collected are dropped.
     */
    static class LoginEventListener implements EventBus.Subscriber {

        WeakReference<LoginActivity> activityRef;

        public LoginEventListener(LoginActivity activity) {
            activityRef = new WeakReference<LoginActivity>(activity);
        }

        @Override
        public void onEvent(Object arg, String action) {
            if (activityRef.get() != null){
                activityRef.get().onCountryCodeChanged(arg,action);
            }
        }
    }
}
