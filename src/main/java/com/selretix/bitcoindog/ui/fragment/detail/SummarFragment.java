/*
 * Shows one coin's summary as a single list of rows, with section headers, market values, supply,
 * scores, description, status, GitHub, public and community figures and project links. onCreate
 * reads the coin id from the arguments, and initData creates the CoinDetailLoader with this
 * fragment as its view and asks it for data. The first result reaches showData, which builds the
 * adapter; later results reach showModel, which gives fresh rows to that same adapter. updateCoin,
 * showModel and the lifecycle methods all use the loader or adapter made by those earlier steps,
 * so initData and the first showData must run before them.
 */
package com.selretix.bitcoindog.ui.fragment.detail;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;

import com.selretix.bitcoindog.bean.CoinBean;
import com.selretix.bitcoindog.bean.CoinDetailBean;
import com.selretix.bitcoindog.bean.member.ProjectLink;
import com.selretix.bitcoindog.bean.member.SummarScoreInfo;
import com.selretix.bitcoindog.bean.member.SummarValueInfo;
import com.selretix.bitcoindog.callback.ModelView;
import com.selretix.bitcoindog.control.helper.impl.detail.CoinDetailLoader;
import com.selretix.bitcoindog.ui.adapter2.SummaryAdapter;
import com.selretix.bitcoindog.ui.payload.GenericPayload;
import com.selretix.bitcoindog.util.NumberUtils;
import com.selretix.blockdog.R;

import java.util.ArrayList;
import java.util.List;

public class SummarFragment extends BaseScrollFragment implements ModelView<CoinDetailBean> {


    /**
     * Created in initData and null before that, which is why the lifecycle methods check it for
     * null; updateCoin does not check, so it must not run before initData.
     */
    private CoinDetailLoader helper;
    /**
     * Taken from the "_id" argument in onCreate and replaced by updateCoin; it is passed to the
     * loader when the loader is built or updated.
     */
    public String coinId;

    /**
     * Stores the id under the same "_id" key that onCreate reads back. A fragment made without
     * this method has no arguments, so getArguments() would return null in onCreate.
     */
    public static SummarFragment newInstance(String id) {
        SummarFragment f = new SummarFragment();
        Bundle bundle = new Bundle();
        bundle.putString("_id", id);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        coinId = getArguments().getString("_id");
        Log.e("TAG", "tree coin Id:" + coinId);
    }

    /**
     * The layout manager is set before any adapter is attached. requestData asks for the first
     * load, and onStart is the same call that onResume and onPauseChanged use to resume the
     * loader.
     */
    @Override
    protected void initData() {
        mListView.setLayoutManager(new LinearLayoutManager(context));
        helper = new CoinDetailLoader(context, this, coinId);
        helper.requestData();
        helper.onStart();
    }

    /**
     * Switching coins stops the loader, empties the current rows and only then points the loader
     * at the new id and asks again. Without the clear, the old coin's rows would stay on screen
     * until the new data arrives. adapter is null until the first showData, so before then there
     * are no rows to clear.
     */
    @Override
    public void updateCoin(CoinBean coin) {
        coinId = coin.getId();
        Log.e("TAG", "tree coin id=====>:" + coin.getId());
        helper.onStop();
        if (adapter != null && adapter.k() != null) {
            adapter.k().clear();
            adapter.f();
        }
        helper.updateCoinId(coinId);
        helper.requestData();
    }

    /**
     * A null result is ignored and the current rows stay. Each non-null result builds a new
     * SummaryAdapter and attaches it, so the whole list is replaced rather than updated.
     */
    @Override
    public void showData(CoinDetailBean o) {
        if (o != null && o instanceof CoinDetailBean) {
            CoinDetailBean coinDetailBean = (CoinDetailBean) o;
            adapter = new SummaryAdapter(buildItems(coinDetailBean));
            mListView.setAdapter(adapter);
        }
    }

    /**
     * Null until the first showData; updateCoin checks for that, but showModel uses it directly.
     */
    SummaryAdapter adapter;

    /**
     * Builds rows in a fixed order. Each section starts with a type 1 row holding the header text,
     * followed by that section's rows, whose type numbers come from the payload constructor calls
     * below. The list starts with room for 10 items but grows past that, because the fixed rows
     * alone number more than 20, plus up to ten link rows.
     */
    List<GenericPayload> buildItems(CoinDetailBean coin) {
        List<GenericPayload> data = new ArrayList<>(10);
        //市值
        data.add(new GenericPayload(1, context.getString(R.string.details_market_t_price)));
        // Only the USD figure gets a "$" prefix; the BTC and ETH figures are the formatted number
        // alone.
        data.add(new GenericPayload(2, SummarValueInfo.newInstance("USD", "$" + NumberUtils.formatNumber(coin.getMarketCapUsd()))));
        data.add(new GenericPayload(2, SummarValueInfo.newInstance("BTC", NumberUtils.formatNumber(coin.getMarketCapBtc()))));
        data.add(new GenericPayload(2, SummarValueInfo.newInstance("ETH", NumberUtils.formatNumber(coin.getMarketCapEth()))));

        //ICO
        data.add(new GenericPayload(1, context.getString(R.string.details_ico_status)));
        // The ICO start and end times are always shown as "--"; the coin has no value for them
        // here.
        data.add(new GenericPayload(3, SummarValueInfo.newInstance(context.getString(R.string.details_ico_start_time), "--", context.getString(R.string.details_ico_end_time), "--")));
        data.add(new GenericPayload(3, SummarValueInfo.newInstance(context.getString(R.string.details_ico_now_flow), NumberUtils.formatNumber(coin.getCirculatingSupply()), context.getString(R.string.details_ico_total_flow), NumberUtils.formatNumber(coin.getCirculatingSupply()))));
        data.add(new GenericPayload(3, SummarValueInfo.newInstance(context.getString(R.string.details_ico_max_flow), NumberUtils.formatNumber(coin.getMaxSupply()), context.getString(R.string.details_ico_type), coin.getAlgorithm())));

        //分数
        data.add(new GenericPayload(1, context.getString(R.string.details_project_score)));
        // Each score row gets two views of one score: the raw score divided by 20 as a float, and
        // text made from clampScore. A score of 87.3 gives 4.365 for the first and "88" in the
        // msg_score format for the second.
        data.add(new GenericPayload(4, SummarScoreInfo.newInstance(context.getString(R.string.details_project_overall_score), (float) (coin.getCoingeckoScore() / 20.0), String.format(context.getString(R.string.msg_score), String.valueOf(clampScore(coin.getCoingeckoScore()))))));
        data.add(new GenericPayload(4, SummarScoreInfo.newInstance(context.getString(R.string.details_project_status_score), (float) (coin.getDeveloperScore() / 20.0), String.format(context.getString(R.string.msg_score), String.valueOf(clampScore(coin.getDeveloperScore()))))));
        data.add(new GenericPayload(4, SummarScoreInfo.newInstance(context.getString(R.string.details_project_flow_score), (float) (coin.getLiquidityScore() / 20.0), String.format(context.getString(R.string.msg_score), String.valueOf(clampScore(coin.getLiquidityScore()))))));
        data.add(new GenericPayload(4, SummarScoreInfo.newInstance(context.getString(R.string.details_project_community_status_score), (float) (coin.getCommunityScore() / 20.0), String.format(context.getString(R.string.msg_score), String.valueOf(clampScore(coin.getCommunityScore()))))));
        data.add(new GenericPayload(4, SummarScoreInfo.newInstance(context.getString(R.string.details_project_public_interest_score), (float) (coin.getPublicInterestScore() / 20.0), String.format(context.getString(R.string.msg_score), String.valueOf(clampScore(coin.getPublicInterestScore()))))));
        //简介
        data.add(new GenericPayload(1, context.getString(R.string.details_project_introduction)));
        data.add(new GenericPayload(5, coin.getDescriptionUnify()));
        //产品状态
        data.add(new GenericPayload(1, context.getString(R.string.details_project_status)));
        data.add(new GenericPayload(7, coin.getProductStatusUnify()));
        //github
        data.add(new GenericPayload(1, context.getString(R.string.details_github_status)));
        // The GitHub, public and community counts go through String.valueOf, so they show
        // unformatted, unlike the market and supply figures that go through
        // NumberUtils.formatNumber.
        data.add(new GenericPayload(8, SummarValueInfo.newInstance(context.getString(R.string.details_github_fork), String.valueOf(coin.getGithubForks()), context.getString(R.string.details_github_star), String.valueOf(coin.getGithubStars()))));
        // Weekly commits are always shown as "--".
        data.add(new GenericPayload(8, SummarValueInfo.newInstance(context.getString(R.string.details_github_sub), String.valueOf(coin.getGithubSubscribers()), context.getString(R.string.details_github_week_commits), "--")));
        //公众
        data.add(new GenericPayload(1, context.getString(R.string.details_project_public_interest_score)));
        data.add(new GenericPayload(10, SummarValueInfo.newInstance(context.getString(R.string.details_public_alexa), String.valueOf(coin.getAlexaRank()), context.getString(R.string.details_public_seach_result), String.valueOf(coin.getBingMatches()))));
        //活跃
        data.add(new GenericPayload(1, context.getString(R.string.details_project_community_status_score)));
        data.add(new GenericPayload(11, SummarValueInfo.newInstance(context.getString(R.string.details_community_facebook), String.valueOf(coin.getFacebookLikes()), context.getString(R.string.details_community_twitter), String.valueOf(coin.getTwitterFollowers()))));
        data.add(new GenericPayload(11, SummarValueInfo.newInstance(context.getString(R.string.details_community_reddit_post_48h), String.valueOf(coin.getRedditAveragePosts48H()), context.getString(R.string.details_community_reddit_comment_48h), String.valueOf(coin.getRedditAverageComments48H()))));
        data.add(new GenericPayload(11, SummarValueInfo.newInstance(context.getString(R.string.details_community_reddit_sub), String.valueOf(coin.getRedditSubscribers()), context.getString(R.string.details_community_reddit_active), String.valueOf(coin.getRedditAccountsActive48H()))));
        data.add(new GenericPayload(11, SummarValueInfo.newInstance(context.getString(R.string.details_community_reddit_sub), "--")));
        //链接
        data.add(new GenericPayload(1, context.getString(R.string.details_project_link)));
        // Each of the ten links is tested on its own and added only when the a_2.a call on the URL
        // returns false and the URL is not "n/a" in any letter case. A coin with no usable links
        // gets just the header row. getLinks() must not return null here.
        if (!com.b.a.a.a_2.a(coin.getLinks().getRedditUrl()) && !"n/a".equalsIgnoreCase(coin.getLinks().getRedditUrl())) {
            data.add(new GenericPayload(9, ProjectLink.newInstance(R.drawable.icon_reddit, coin.getLinks().getRedditUrl())));
        }
        if (!com.b.a.a.a_2.a(coin.getLinks().getAlexaUrl()) && !"n/a".equalsIgnoreCase(coin.getLinks().getAlexaUrl())) {
            // The Alexa, FAQ, website and Bitcointalk links all use icon_logo, so only their URLs
            // tell them apart.
            data.add(new GenericPayload(9, ProjectLink.newInstance(R.drawable.icon_logo, coin.getLinks().getAlexaUrl())));
        }
        if (!com.b.a.a.a_2.a(coin.getLinks().getTwitterUrl()) && !"n/a".equalsIgnoreCase(coin.getLinks().getTwitterUrl())) {
            data.add(new GenericPayload(9, ProjectLink.newInstance(R.drawable.icon_twitter, coin.getLinks().getTwitterUrl())));
        }
        if (!com.b.a.a.a_2.a(coin.getLinks().getFacebookUrl()) && !"n/a".equalsIgnoreCase(coin.getLinks().getFacebookUrl())) {
            data.add(new GenericPayload(9, ProjectLink.newInstance(R.drawable.icon_facebook, coin.getLinks().getFacebookUrl())));
        }
        if (!com.b.a.a.a_2.a(coin.getLinks().getGithubUrl()) && !"n/a".equalsIgnoreCase(coin.getLinks().getGithubUrl())) {
            data.add(new GenericPayload(9, ProjectLink.newInstance(R.drawable.icon_git, coin.getLinks().getGithubUrl())));
        }
        if (!com.b.a.a.a_2.a(coin.getLinks().getBlogUrl()) && !"n/a".equalsIgnoreCase(coin.getLinks().getBlogUrl())) {
            data.add(new GenericPayload(9, ProjectLink.newInstance(R.drawable.icon_blog, coin.getLinks().getBlogUrl())));
        }
        if (!com.b.a.a.a_2.a(coin.getLinks().getYoutubeUrl()) && !"n/a".equalsIgnoreCase(coin.getLinks().getYoutubeUrl())) {
            data.add(new GenericPayload(9, ProjectLink.newInstance(R.drawable.icon_youtube, coin.getLinks().getYoutubeUrl())));
        }
        if (!com.b.a.a.a_2.a(coin.getLinks().getFaqUrl()) && !"n/a".equalsIgnoreCase(coin.getLinks().getFaqUrl())) {
            data.add(new GenericPayload(9, ProjectLink.newInstance(R.drawable.icon_logo, coin.getLinks().getFaqUrl())));
        }

        if (!com.b.a.a.a_2.a(coin.getLinks().getWebsiteUrl()) && !"n/a".equalsIgnoreCase(coin.getLinks().getWebsiteUrl())) {
            data.add(new GenericPayload(9, ProjectLink.newInstance(R.drawable.icon_logo, coin.getLinks().getWebsiteUrl())));
        }
        if (!com.b.a.a.a_2.a(coin.getLinks().getBitcointalkUrl()) && !"n/a".equalsIgnoreCase(coin.getLinks().getBitcointalkUrl())) {
            data.add(new GenericPayload(9, ProjectLink.newInstance(R.drawable.icon_logo, coin.getLinks().getBitcointalkUrl())));
        }
        return data;
    }

    /**
     * Rounds up first and caps second: 99.2 becomes 100, 73.01 becomes 74, and 130 becomes 100.
     * The int cast then drops the now-empty fraction.
     */
    int clampScore(double score) {
        score = Math.ceil(score);
        if (score > 100.00) {
            score = 100.0;
        }
        return (int) score;
    }

    /**
     * Rebuilds the full row list from the new bean rather than changing only some rows. adapter
     * must already be set by showData, because it is used here without a null check.
     */
    @Override
    public void showModel(CoinDetailBean task) {
        List<GenericPayload> data = buildItems(task);
        adapter.a(data);
    }

    /**
     * When hidden, the loader is stopped. When shown again, it is started only if isStop() reports
     * it stopped, so a running loader is not started twice.
     */
    @Override
    public void onPauseChanged(boolean hidden) {
        if (helper != null) {
            if (hidden) {
                helper.onStop();
            } else if (helper.isStop()) {
                helper.onStart();
            }
        }

    }

    /**
     * helper is null if initData never ran, so the release call is skipped in that case.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (helper != null) {
            helper.onDestory();
        }
    }

    /**
     * Restarts the loader each time the fragment resumes; it pairs with the stop in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (helper != null) {
            helper.onStart();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (helper != null) {
            helper.onStop();
        }
    }

    /**
     * Neither loading callback does anything, so no progress indicator is shown while the loader
     * works.
     */
    @Override
    public void showLoading(boolean pullToRefresh) {

    }

    @Override
    public void hideLoading() {

    }


}
