/*
 * Hosts the four bottom tabs, quotes, self-selected quotes, trading and personal center, as
 * fragments swapped inside one container. Radio changes go through onCheckedChanged to
 * showFragment, which adds a tab's fragment on first use under its tabTags tag and hides the
 * others. refreshFragmentsState then stops refreshing everywhere and restarts it for the visible
 * tab. The trading tab needs an account, except when it is opened through the EventBus action
 * handled in onTabEvent. authCallback shows a version dialog or opens login, and the back key
 * needs two presses within three seconds to exit.
 */
package com.selretix.bitcoindog.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;

import com.selretix.bitcoindog.base.BaseActivity;
import com.selretix.bitcoindog.control.CoinDataListener;
import com.selretix.bitcoindog.control.CoinDataManager;
import com.selretix.bitcoindog.control.helper.ExchangeRateManager;
import com.selretix.bitcoindog.control.helper.event.EventActions;
import com.selretix.bitcoindog.control.helper.event.EventBus;
import com.selretix.bitcoindog.servers.SyncServer;
import com.selretix.bitcoindog.ui.fragment.BaseAutoRefreshFragment;
import com.selretix.bitcoindog.ui.fragment.MyFragment;
import com.selretix.bitcoindog.ui.fragment.QuotesGroupFragment;
import com.selretix.bitcoindog.ui.fragment.SelfQuotesFragment;
import com.selretix.bitcoindog.ui.fragment.TransactionTabFragment;
import com.selretix.bitcoindog.util.StatusBarUtils;
import com.selretix.bitcoindog.widget.dialog.VersionDialog;
import com.selretix.blockdog.R;

import java.lang.ref.WeakReference;
import java.util.List;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.radio_group)
    RadioGroup mRadioGroup;
    @BindView(R.id.rb_quotes)
    RadioButton mQuotesRb;
    @BindView(R.id.rb_optional)
    RadioButton mOptionalRb;
    @BindView(R.id.rb_information)
    RadioButton mInformationRb;
    @BindView(R.id.rb_my)
    RadioButton mMyRb;

    private Fragment currentFragment;
    /**
     * Tab index 0 to 3, read once from the "_tab" extra.
     */
    int selectedTab;
    /**
     * The position in this array is the tab index used by showFragment, createFragment and
     * tabIdToRadioId; reordering it would break that mapping.
     */
    static String[] tabTags = new String[]{"index","self","change","my"};
    /**
     * Radio id of the last tab accepted, used to put the selection back when the trading tab is
     * refused.
     */
    int checkedRadioId = R.id.rb_quotes;
    private VersionDialog versionDialog;
    private MainEventListener eventListener;

    //数据回调
    private CoinDataListener authCallback = new CoinDataListener() {


        @Override
        public void onNewVersionAvailable() {
            initController();
        }

        @Override
        public void onAccountInvalid() {
            // An invalid account opens login on top of this screen.
            LoginActivity.start(MainActivity.this);
        }
    };
    /**
     * True for three seconds after the first back press; a second press in that window exits.
     */
    private boolean exitPending = false;

    public static void start2(Context context){

        context.startActivity(new Intent(context,MainActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        StatusBarUtils.setStatusBarTransparent(this,false);
    }

    @Override
    protected void initData() {
        mInformationRb.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ExchangeRateManager.getInstance(getApplicationContext()).loadRates(); //获取汇率表

        //默认选中的Tab
        selectedTab = getIntent().getIntExtra("_tab",0);
        // For example, an "_tab" extra of 2 gives rb_information, and a missing extra gives 0 and
        // rb_quotes.
        checkedRadioId = tabIdToRadioId(selectedTab);

        //事件监听
        eventListener = new MainEventListener(this);
        // Registered once here and unregistered in onDestroy.
        EventBus.getInstance().register(eventListener,EventActions.ACTION_OPEN_MAIN_TRANS_TAB);
    }

    @Override
    protected void initListeners() {

        mQuotesRb.setChecked(true);
        controller.addListener(authCallback);
        controller.checkVersion(); //检查版本
        //启动数据同步服务
        SyncServer.start(getBaseContext());

        // Applies the tab chosen from the intent; showFragment then displays its fragment.
        mRadioGroup.check(checkedRadioId);
        showFragment(selectedTab);
    }

    @Override
    protected void initEvents() {

        mRadioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        switch (checkedId){
            case R.id.rb_quotes:
                showFragment(0);
                break;
            case R.id.rb_optional:
                showFragment(1);
                break;
            case R.id.rb_information:

                // Without an account, login opens and group.check puts the previous radio back.
                // That check re-enters this method with the old id, and the early return keeps
                // checkedRadioId from becoming the refused tab.
                if (!CoinDataManager.getInstance().hasAccount()){
                    LoginActivity.start(this);
                    group.check(checkedRadioId);
                    return;
                }

                showFragment(2);
                break;
            case R.id.rb_my:
                showFragment(3);
                break;
        }

        // Records the accepted tab for later reverts.
        checkedRadioId = checkedId;
    }
    /**
     * 显示指定Fragment
     */
    void showFragment(int index) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();

        // Every tag is visited: the tab at index is shown or created, and every other existing tab
        // fragment is hidden, so at most one is visible.
        for (int i = 0; i < tabTags.length; i++) {

            String tag = tabTags[i];
            if (i == index){

                Fragment fragment = fragmentManager.findFragmentByTag(tag);
                if (fragment == null) {
                    // Created only on the first visit and added with its tag, so later calls find
                    // it through findFragmentByTag and reuse it.
                    fragment = createFragment(index);
                    ft.add(R.id.frameLayout, fragment, tag); //添加至当前Activity的view 同时设置tag
                } else {
                    ft.show(fragment);
                }
                currentFragment = fragment;
            } else {
                Fragment fragment = fragmentManager.findFragmentByTag(tag);
                if (fragment != null)
                    ft.hide(fragment);
            }
        }

        // The trading tab is told it was selected before the transaction is committed.
        if (currentFragment instanceof TransactionTabFragment){
            ((TransactionTabFragment) currentFragment).onTabSelected();
        }

        ft.commit();
        refreshFragmentsState(currentFragment);
    }

    /**
     * Indices match tabTags; 0 and any out-of-range value give the quotes group fragment.
     */
    Fragment createFragment(int index){
        switch (index){
            case 1:
                return SelfQuotesFragment.instantiate(this, SelfQuotesFragment.class.getName()); //自选行情
            case 2:
                return TransactionTabFragment.newInstance(); //交易
            case 3:
                return MyFragment.instantiate(this, MyFragment.class.getName()); //个人中心
            default:
                return QuotesGroupFragment.instantiate(this, QuotesGroupFragment.class.getName()); //行情
        }
    }

    /**
     * Stops every fragment in the manager, including the one passed in, then restarts only that
     * one. For example, switching to tab 1 stops quotes paging and all auto-refresh controllers,
     * then starts the new tab's controller if it is a BaseAutoRefreshFragment. With a null
     * argument nothing is stopped or started.
     */
    private void refreshFragmentsState(Fragment exception) {

        List<Fragment> list = getSupportFragmentManager().getFragments();
        if (exception != null) { //暂停所有Fragment
            for (Fragment f : list) {
                // Entries may be null and are skipped.
                if (f == null){
                    continue;
                }
                if (f instanceof QuotesGroupFragment){
                    ((QuotesGroupFragment) f).stopPageLoading();
                }else if (f instanceof BaseAutoRefreshFragment){
                    BaseAutoRefreshFragment refreshFragment = (BaseAutoRefreshFragment) f;
                    if (refreshFragment.initController() != null){
                        refreshFragment.initController().onStop();
                    }
                }
            }
        }

        if (exception instanceof QuotesGroupFragment){ //启动当前Fragment
            ((QuotesGroupFragment) exception).initController();
        }else if (exception instanceof BaseAutoRefreshFragment){
            BaseAutoRefreshFragment refreshFragment = (BaseAutoRefreshFragment) exception;
            if (refreshFragment.initController() != null){
                // The trading tab is started through onStartImpl rather than onStart.
                if (exception instanceof TransactionTabFragment) {
                    ((TransactionTabFragment) exception).initController().onStartImpl();
                } else {
                    refreshFragment.initController().onStart();
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // For example, back at 0 s shows the toast and is consumed; another back at 2 s exits the
        // process, while one at 4 s only shows the toast again.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            if (!exitPending){
                Toast.makeText(this,R.string.main_exit,Toast.LENGTH_SHORT).show();
                exitPending = true;
                new CountDownTimer(3000,1000){

                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        exitPending = false;
                    }
                }.start();
                return true;
            }
            // Ends the whole process rather than only finishing this activity.
            System.exit(0);
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Creates a new VersionDialog each time a new version is reported and shows it on the support
     * fragment manager.
     */
    private void initController() {

        versionDialog = new VersionDialog();
        versionDialog.showDialog(getSupportFragmentManager());
    }

    //事件回调，打开交易Tab
    public void onTabEvent(Object data, String action){

        if (EventActions.ACTION_OPEN_MAIN_TRANS_TAB.equalsIgnoreCase(action)){
            // The listener is detached while the buttons are set by hand, so onCheckedChanged and
            // its account check do not run; showFragment(2) then opens the trading tab directly.
            mRadioGroup.setOnCheckedChangeListener(null);
            mInformationRb.setChecked(true);
            mQuotesRb.setChecked(false);
            mOptionalRb.setChecked(false);
            mMyRb.setChecked(false);

            showFragment(2);
            mRadioGroup.setOnCheckedChangeListener(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        controller.removeListener(authCallback);
        EventBus.getInstance().unregister(eventListener,EventActions.ACTION_OPEN_MAIN_TRANS_TAB);
    }

    /**
     * Maps a tab index to its radio id, the inverse of onCheckedChanged; out-of-range indices
     * select quotes.
     */
    int tabIdToRadioId(int tabIndex){

        switch (tabIndex){
            case 1:
                return R.id.rb_optional;
            case 2:
                return R.id.rb_information;
            case 3:
                return R.id.rb_my;
            default:
                return R.id.rb_quotes;
        }
    }

    /**
     * The weak reference keeps the EventBus registration from holding a destroyed MainActivity;
     * events arriving after that are ignored.
     */
    static class MainEventListener implements EventBus.Subscriber{

        WeakReference<MainActivity> activityRef;

        public MainEventListener(MainActivity activity) {
            activityRef = new WeakReference<MainActivity>(activity);
        }

        @Override
        public void onEvent(Object data, String action) {
            if (activityRef.get() != null){
                activityRef.get().onTabEvent(data,action);
            }
        }
    }
}
