/*
 * Hosts a trading screen for one market pair with three tab pages: buy/sell, bidding trades and
 * bidding history. start packs the pair, a starting tab code and a numeric value into extras;
 * onCreate reads them, and onPostCreate sets a spannable title, opens the starting tab and builds
 * the market helper used by the pair picker. Tab codes and page positions differ: codes 0 (buy)
 * and 5 (sell) both use page 0, code 1 uses page 1 and code 2 uses page 2. Tapping the title opens
 * the pair dialog, and picking a pair rewrites the held pair and reopens page 0. switchTab first
 * stops every trade fragment's controller, then shows the chosen page and hides the rest in one
 * transaction.
 */
package com.selretix.bitcoindog.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.selretix.bitcoindog.bean.MarketsPairBean;
import com.selretix.bitcoindog.callback.PositionCallback;
import com.selretix.bitcoindog.control.helper.impl.detail.trans.BaseTransFragment;
import com.selretix.bitcoindog.control.helper.impl.detail.trans.MarketTreeHelper;
import com.selretix.bitcoindog.ui.dialog.DialogTransPairs;
import com.selretix.bitcoindog.ui.fragment.detail.trans.BuyAndSellFragment;
import com.selretix.bitcoindog.ui.fragment.detail.trans.EnSureTransFragment;
import com.selretix.bitcoindog.ui.fragment.detail.trans.HisEnsureFragment;
import com.selretix.bitcoindog.util.DensityUtil;
import com.selretix.bitcoindog.widget.readmoreview.DrawableSpan;
import com.selretix.blockdog.R;

import java.util.List;

/**
 * 交易详情，买卖操作，竞价交易，历史竞价，三个tab展示
 */

public class TransDetailActivity extends BaseActivity implements PositionCallback<MarketsPairBean>{

    /**
     * The extra keys here must match the ones read in onCreate; fromTag is a tab code (0, 1, 2 or
     * 5), not a page index.
     */
    public static void start(Context context, MarketsPairBean pairInfo,int fromTag,double value) {
        Intent intent = new Intent();
        intent.setClass(context, TransDetailActivity.class);
        intent.putExtra("_info", pairInfo);
        intent.putExtra("_tab",fromTag);
        intent.putExtra("_value",value);
        context.startActivity(intent);
    }


    /**
     * An index into this array is the page position passed to switchTab; each tag names a fragment
     * in the FragmentManager, so an existing page is shown again instead of being added twice.
     */
    static String[] TAB_TAGS = {"buy_and_sell", "ensure", "his_ensure"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_trans_detail;
    }

    @BindView(R.id.tv_buy_in)
    View mBuyView;
    @BindView(R.id.tv_sell_out)
    View mSellView;
    @BindView(R.id.tv_ensure)
    View mEnSureView;
    @BindView(R.id.tv_his_ensure)
    View mHisEnSureView;

    private MarketsPairBean pairInfo;
    /**
     * Tab code from the launch intent, 0 (buy) when the extra is absent.
     */
    private int tab;
    /**
     * Handed only to a newly created buy/sell page; 0.0 when the extra is absent.
     */
    double value;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pairInfo = getIntent().getParcelableExtra("_info");
        tab= getIntent().getIntExtra("_tab",0);
        value= getIntent().getDoubleExtra("_value",0.0);
        // The pair extra must be present, because it is dereferenced here and in every title and
        // tab step.
        Log.e("TAG","tree coin market:"+pairInfo.getMarket()+" "+pairInfo.getSymbol());
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setToolbarTitle(buildTitle());
        // 卖出(5)与买入共用第0个页面
        switchTab((tab==5?0:tab),tab);
        // The helper is tied to the market of the pair at launch; a later pick in onItemClick
        // changes base, target, symbol and base id but not the market, so the helper is not
        // rebuilt.
        pairsPresenter = new MarketTreeHelper(mContext, pairInfo.getMarket());
    }

    private String buildSelectTitle() {
        // The format string gets the pair as "base/target" in its stored case plus the unified
        // market name, for example "abc/xyz".
        String title = String.format(mContext.getString(R.string.msg_current_select)
            , pairInfo.getBase() + "/" + pairInfo.getTarget(), pairInfo.getMarketNameUnify());
        return title;
    }

    CharSequence buildTitle() {
        // For example, base "abc", target "xyz" and market name "M" give "ABC/XYZ M"; two spaces
        // are appended after it.
        String symbol = pairInfo.getBase().toUpperCase() + "/" + pairInfo.getTarget().toUpperCase() + " " + pairInfo.getMarketNameUnify();
        SpannableStringBuilder text = new SpannableStringBuilder(symbol, 0, symbol.length())
                .append("  ");
        Drawable drawable = getResources().getDrawable(R.mipmap.ic_actiobar_more);
        drawable.setBounds(0, 0, DensityUtil.dp2px(mContext, 10.0F), DensityUtil.dp2px(mContext, 6.0F));
        DrawableSpan imageSpan = new DrawableSpan(drawable);
        // The span covers only the last of the two appended spaces, so that space is drawn as the
        // 10x6 dp "more" icon and the first space keeps a gap before it.
        text.setSpan(imageSpan, text.length() - 1, text.length(), ImageSpan.ALIGN_BASELINE);
        return text;
    }

    @Override
    protected void initListeners() {
        // Tapping the toolbar title opens the pair picker.
        getTitleView().setOnClickListener(v -> showPairsDialog(v));
    }

    @OnClick({R.id.tv_buy_in, R.id.tv_sell_out, R.id.tv_ensure, R.id.tv_his_ensure})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv_buy_in://买入
                switchTab(0,0);
                break;
            case R.id.tv_sell_out://卖出
                // Sell shares page 0 with buy; code 5 makes switchTab set trade type 2 and
                // highlight only the sell view.
                switchTab(0,5);
                break;
            case R.id.tv_ensure://竞价交易
                switchTab(1,1);
                break;
            case R.id.tv_his_ensure://历史竞价
                switchTab(2,2);
                break;
        }
    }


    /**
     * Takes a tab code, not a page index, so for codes 0, 5, 1 and 2 exactly one of the four views
     * ends up selected.
     */
    private void updateTabSelection(int tab) {
        mBuyView.setSelected(tab==0);
        mSellView.setSelected(tab==5);
        mEnSureView.setSelected(tab==1);
        mHisEnSureView.setSelected(tab==2);
    }

    MarketTreeHelper pairsPresenter;
    DialogTransPairs pairsDialog;
    private void showPairsDialog(View v) {
        if (pairsDialog != null) {
            if (pairsDialog.getDialog() != null) {
                if (!pairsDialog.getDialog().isShowing()) {
                    //反之关闭
                    pairsDialog.dismiss();
                }
            }
        }
        // A new dialog is made on every tap. It is shown, then given this activity as its item
        // callback along with the helper, and the helper attaches to it as its view.
        pairsDialog = DialogTransPairs.newInstance(buildSelectTitle());
        pairsDialog.show(getSupportFragmentManager(), "dialog");
        pairsDialog.setListeners(this, pairsPresenter);
        pairsPresenter.attachView(pairsDialog);
    }

    @Override
    public void onItemClick(MarketsPairBean info, int tag) {
        //  选择的币币对 就是一个。
        if (info != null) {
            // Pairs are compared by base and target joined together; only when they differ are the
            // four fields copied into the held pair, which keeps its market.
            String old = pairInfo.getBase() + pairInfo.getTarget();
            String news = info.getBase() + info.getTarget();
            if(!old.equals(news)){
                pairInfo.setBase(info.getBase());
                pairInfo.setTarget(info.getTarget());
                pairInfo.setSymbol(info.getSymbol());
                pairInfo.setBaseId(info.getBaseId());
            }


            // The title is rebuilt and page 0 reopened even when the same pair was picked; tag 1
            // selects buy and any other tag selects sell.
            setToolbarTitle(buildTitle());

            // 左边是0  右边是5
            switchTab(0, tag==1? 0:5);

            // The dialog is dismissed only while it is showing.
            if (pairsDialog != null) {
                if (pairsDialog.getDialog() != null) {
                    if (pairsDialog.getDialog().isShowing()) {
                        pairsDialog.dismiss();
                    }
                }
            }

            Log.e("TAG", "tree setCoinssssssss:" + old + "  ->:" + news + "  " + info.getSymbol()+"  ==>"+pairInfo.getSymbol());
        }
    }


    private Fragment currentFragment;

    /**
     * position picks the page as an index into TAB_TAGS, and tab is the code used for highlighting
     * and trade type. Controllers are stopped before the transaction, and nothing is committed
     * until the end, so the chosen page is shown and the others hidden together.
     */
    void switchTab(int position, int tab) {
        updateTabSelection(tab);
        pauseTabFragments();
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction supportFragmentTransaction = supportFragmentManager.beginTransaction();
        String tag;
        for (int i = 0; i < TAB_TAGS.length; i++) {
            tag = TAB_TAGS[i];
            if (i == position) {
                Fragment fragment = supportFragmentManager.findFragmentByTag(tag);
                if (fragment == null) {
                    // On the first visit a page is created and added to frameLayout under its tag;
                    // later visits just show it.
                    fragment = createFragment(position);
                    supportFragmentTransaction.add(R.id.frameLayout, fragment,tag);
                } else {
                    supportFragmentTransaction.show(fragment);
                }
                currentFragment = fragment;
                if (currentFragment instanceof BuyAndSellFragment) {
                    ((BuyAndSellFragment) currentFragment).setTradeType(tab==0?1:2);
                }
                if (currentFragment instanceof BaseTransFragment) {
                    ((BaseTransFragment)currentFragment).setMarketPair(pairInfo);
                }

            } else {
                Fragment fragment = supportFragmentManager.findFragmentByTag(tag);
                if (fragment == null) {
                    // Pages never opened have no fragment yet and so need no hide.
                    continue;
                }
                supportFragmentTransaction.hide(fragment);
            }
        }
        supportFragmentTransaction.commit();
    }

    void pauseTabFragments (){
        // Walks every fragment in the manager, not only the current one, so the page that
        // switchTab is about to show is stopped as well. The null checks cover both a null list
        // and null entries.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();

        if (fragments != null) {
            for(Fragment frag : fragments) {
                if (frag == null) continue;
                if (frag instanceof BaseTransFragment) {
                    BaseTransFragment baseTransFragment = ((BaseTransFragment) frag);
                    if(baseTransFragment.initController() != null){
                        baseTransFragment.initController().onStop();
                    }
                }
            }
        }
    }


    Fragment createFragment(int position) {
        switch (position) {
            case 0:
                return BuyAndSellFragment.newInstance(value);
            case 1:
                return EnSureTransFragment.newInstance();
            case 2:
                return HisEnsureFragment.newInstance();
        }
        // Any other position falls back to a buy/sell page.
        return BuyAndSellFragment.newInstance(value);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pairsPresenter != null) {
            // Releases the helper; it is null if the activity ends before onPostCreate has run.
            pairsPresenter.onDestory();
        }
    }

    @Override
    public boolean isWhiteTitle() {
        return true;
    }
}
