/*
 * Keeps the user's followed coin pairs for a quotes screen. requestData loads the follows from the
 * per-user CoinDatabase on an io thread, patches them with prices from the last server reply,
 * groups them and shows the current group. refreshData then posts the pairs as a JSON array to
 * queryCoins and regroups the merged reply. coins is the working list shared across threads under
 * lock, cachedCoins holds the last non-empty server result, and groupCoins rebuilds coinsByGroup
 * and groupNames on each load. unfollowCoin deletes one pair on the server, stores the returned
 * follow list as the new database and coins contents, and updates the adapter.
 */
package com.selretix.bitcoindog.control.helper.impl;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.util.Log;

import com.selretix.bitcoindog.bean.CoinBean;
import com.selretix.bitcoindog.bean.CoinFollowBean;
import com.selretix.bitcoindog.callback.BaseView;
import com.selretix.bitcoindog.control.CoinDataManager;
import com.selretix.bitcoindog.control.helper.AutoRefreshBase;
import com.selretix.bitcoindog.db.CoinDatabase;
import com.selretix.bitcoindog.exception.ToastableException;
import com.selretix.bitcoindog.network.api.RetrofitClient;
import com.selretix.bitcoindog.http.subscriber.ApiSubscriber;
import com.selretix.bitcoindog.ui.activity.LoginActivity;
import com.selretix.bitcoindog.ui.adapter.QuotesAdapter;
import com.selretix.bitcoindog.util.CollectionUtils;
import com.selretix.bitcoindog.widget.dialog.MaterialDialogFactory;
import com.selretix.blockdog.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CoinListHelper extends AutoRefreshBase {
	private BaseView view;
	Dialog loadingDialog;

	/**
	 * Maps each group name to its coins; groupCoins rebuilds it and maps the optional_all string
	 * to the whole list it was given.
	 */
	Map<String, List<CoinBean>> coinsByGroup = new ArrayMap<>();

	/**
	 * Group names in first-seen order, with the optional_all entry inserted at index 0 after
	 * grouping.
	 */
	List<String> groupNames = new ArrayList<String>(2);

	/**
	 * Current followed pairs, read by refreshData and coinsToJson. requestData replaces them on
	 * the main thread and unfollowCoin on an io thread, so writes go through lock.
	 */
	List<CoinBean> coins = new ArrayList<>(10);
	/**
	 * Last non-empty merged server result, which fillFromCache uses to give database rows prices
	 * before the network answers.
	 */
	List<CoinBean> cachedCoins = new ArrayList<>(10);
	/**
	 * Zero-length array used only as a monitor for coins.
	 */
	byte[] lock = new byte[0];

	/**
	 * Subscription of the latest refreshData request, the only one cancelRequest disposes.
	 */
	Disposable disposable;
	private String currentGroup;

	public CoinListHelper(Context context, BaseView view) {
		super(context);
		this.view = view;
	}

	/**
	 * After this, refreshData returns at once until requestData or unfollowCoin fills coins again.
	 */
	public void clearCoins() {
		coins.clear();
	}

	@Override
	public void requestData() {
		/**
		 * 需要刷新全球信息和自选币币的数据
		 */
		CoinDataManager.getInstance().loadGlobalIndex(true);

		// The view's hideLoading runs only when there are no coins yet; showLoading(true) follows
		// once the database read returns.
		if (coins.isEmpty()) {
			view.hideLoading();
		}
		mPage = 1;
		Observable.create(new ObservableOnSubscribe<List<CoinBean>>() {
			@Override
			public void subscribe(ObservableEmitter<List<CoinBean>> e) throws Exception {
				// Runs on an io thread and reads the follow rows for the current uid.
				List<CoinBean> list = CoinDatabase.getInstance(CoinDataManager.getInstance().getUid()).getFollows(true);

				// Patched before emitting, so the first showData already carries the prices from
				// the last server reply.
				fillFromCache(list);

				e.onNext(list);
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<CoinBean>>() {
			@Override
			public void accept(List<CoinBean> coinBeans) throws Exception {
				// Grouping happens before coins is replaced, and the all entry in coinsByGroup is
				// this coinBeans list itself.
				groupCoins(coinBeans);
				synchronized (lock) {
					coins.clear();
					coins.addAll(coinBeans);
				}
				// If coinBeans is empty, groupCoins left coinsByGroup empty and the view receives
				// null.
				view.showData(coinsByGroup.get(getCurrentGroup()));

				view.showLoading(true);

				// refreshData would return early on empty coins anyway; this check also skips its
				// base-class call and the global index reload.
				if (!coinBeans.isEmpty()) {
					refreshData();
				}
			}
		}, new Consumer<Throwable>() {
			@Override
			public void accept(Throwable throwable) throws Exception {
				view.showLoading(false);
			}
		});
	}


	/**
	 * Serializes coins under lock as a JSON array of objects with market, base and target keys,
	 * with base taken from getName. It returns an empty string if a JSONException occurs.
	 */
	String coinsToJson() {
		synchronized (lock) {
			JSONArray temp = new JSONArray();
			JSONObject item;
			String bodyText = "";
			try {

				for (CoinBean bean : coins) {
					item = new JSONObject();
					item.put("market", bean.getMarket());
					item.put("base", bean.getName());
					item.put("target", bean.getTarget());
					temp.put(item);
				}
				bodyText = temp.toString();

			} catch (JSONException e) {
				e.printStackTrace();
			}
			return bodyText;
		}
	}

	/**
	 * Copies market names, unified names, 24h change, prices, Chinese name and id from every
	 * cachedCoins entry that isEuqeal to a row in list. With n rows and m cached entries it
	 * compares n times m pairs, and a later match overwrites an earlier one.
	 */
	private void fillFromCache(List<CoinBean> list) {
		Log.e("TAG", "tree \u51c6\u5907\u590d\u5236:#########################\uff1a" + list.size() + " " + cachedCoins.size());
		// There is nothing to copy before the first successful refresh, or when there are no
		// follows.
		if (cachedCoins.isEmpty() || list.isEmpty()) {
			return;
		}
		for (CoinBean bean : list) {
			for (CoinBean cached : cachedCoins) {
				if (bean.isEuqeal(cached)) {
					bean.setMarketCN(cached.getMarketCN());
					bean.setMarketNameUnify(cached.getMarketNameUnify());
					bean.setCoinNameUnify(cached.getCoinNameUnify());
					bean.setPercentChange24H(cached.getPercentChange24H());
					bean.setPriceCny(cached.getPriceCny());
					bean.setPrice(cached.getPrice());
					bean.setNameZh(cached.getNameZh());
					bean.setId(cached.getId());
				}
			}

		}
	}

	@Override
	public void refreshData() {
		super.refreshData();
		// With no follows there is nothing to query; the base refresh call has already run.
		if (coins.isEmpty()) {

			return;
		}

		// Built on the calling thread before subscribing, so the body reflects coins at this
		// moment.
		String bodyText = coinsToJson();
		Log.e("TAG", "tree toJson:" + bodyText);
		RequestBody body = RequestBody.create(MediaType.parse("application/json"), bodyText);

		// Kept so that cancelRequest can stop it.
		disposable = RetrofitClient.getInstance().getApiService().queryCoins(body)
				.subscribeOn(io.reactivex.schedulers.Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.map(new Function<List<CoinBean>, List>() {

					@Override
					public List apply(List<CoinBean> coinBeans) throws Exception {
						// Runs on the main thread, where the screen reads the groups, so grouping
						// never changes coinsByGroup or groupNames under a reader.
						List list = mergeWithCache(coinBeans);
						groupCoins(list);

						return list;
					}
				})
				.subscribe(new Consumer<List>() {
					@Override
					public void accept(List list) throws Exception {
						// An empty result leaves cachedCoins and the view as they were.
						if (!list.isEmpty()) {
							cachedCoins.clear();

							cachedCoins.addAll(list);
							StringBuilder builder = new StringBuilder();
							for (Object coinBean : list) {
								CoinBean coin = (CoinBean) coinBean;
								builder.append(coin.getKey() + "  ");

							}

							view.showData(coinsByGroup.get(getCurrentGroup()));

						}
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						throwable.printStackTrace();
					}
				});

		// Runs right after the request is scheduled, without waiting for its result.
		CoinDataManager.getInstance().loadGlobalIndex(false);
	}

	/**
	 * 将接受到的数据按币对所属交易所属性拆分成二维的数组，以支持分组展示
	 *
	 * @param coins 币对列表
	 */
	void groupCoins(List<CoinBean> coins) {
		// Both structures are cleared first, so an empty input leaves no groups at all, not even
		// the all entry.
		coinsByGroup.clear();
		groupNames.clear();


		if (coins.isEmpty()) {
			return;
		}

		List<CoinBean> list;
		String group;
		for (CoinBean bean : coins) {
			// The key is the raw market when this check on the unified coin name passes, and the
			// unified market name otherwise.
			if (com.b.a.a.a_2.a(bean.getCoinNameUnify())) {
				group = bean.getMarket();
			} else {
				group = bean.getMarketNameUnify();
			}

			// Example: coins A (market X), B (market Y) and C (market X) give coinsByGroup
			// {X:[A,C], Y:[B]} and groupNames [X, Y] before the all entry is added.
			list = coinsByGroup.get(group);
			if (list == null) {
				list = new ArrayList<>(10);
				list.add(bean);

				coinsByGroup.put(group, list);
				groupNames.add(group);

			} else {
				list.add(bean);
			}

		}
		// Inserted after the loop so it lands at index 0; the example ends as [all, X, Y].
		this.groupNames.add(0, mContext.getString(R.string.optional_all));

		if (com.b.a.a.a_2.a(currentGroup)) {

			// currentGroup becomes the all entry only when the check on currentGroup passes.
			// Otherwise the earlier choice is kept, and getCoinsByGroup returns null if no coin
			// still falls in it.
			setCurrentGroup(this.groupNames.get(0));
		}

		// Maps the all entry to the caller's list object itself.
		this.coinsByGroup.put(mContext.getString(R.string.optional_all), coins);
	}


	/**
	 * Returns the list from CollectionUtils.copyList(coins) in local order, with each pair's
	 * display fields overwritten by every matching server bean. Server beans that match no local
	 * pair are dropped, and local pairs with no match keep their old values. If that list is
	 * empty, the server list is returned as is.
	 */
	List<CoinBean> mergeWithCache(List<CoinBean> beans) {
		List<CoinBean> data = CollectionUtils.copyList(coins);
		if (data.isEmpty()) {
			return beans;
		}
		StringBuilder builder = new StringBuilder();
		for (CoinBean cached : data) {


			for (CoinBean bean : beans) {
				if (cached.isEuqeal(bean)) {
					cached.setNameZh(bean.getNameZh());
					cached.setCoinNameUnify(bean.getCoinNameUnify());

					cached.setMarketNameUnify(bean.getMarketNameUnify());
					cached.setMarketCN(bean.getMarketCN());

					cached.setPercentChange24H(bean.getPercentChange24H());
					cached.setPriceCny(bean.getPriceCny());
					cached.setPrice(bean.getPrice());
					cached.setId(bean.getId());
				}
			}

			builder.append(cached.getKey() + " ");
		}

		return data;
	}

	/**
	 * Stored in loadingDialog so that hideLoading can dismiss it.
	 */
	private void showLoading() {
		loadingDialog = MaterialDialogFactory.buildDialog(mContext, mContext.getString(R.string.loading), true, true).show();
	}

	void hideLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	public void unfollowCoin(CoinBean bean, final int position, final QuotesAdapter adapter) {
		// Without an account the login screen opens and nothing is sent.
		if (!CoinDataManager.getInstance().hasAccount()) {
			LoginActivity.start(mContext);
			return;
		}

		showLoading();

		String bodyText = "";
		try {

			// Same object shape as one element of coinsToJson; on JSONException the body is empty.
			JSONObject item = new JSONObject();
			item.put("market", bean.getMarket());
			item.put("base", bean.getName());
			item.put("target", bean.getTarget());

			bodyText = item.toString();

		} catch (JSONException e) {
			e.printStackTrace();
		}

		RequestBody body = RequestBody.create(MediaType.parse("application/json"), bodyText);
		RetrofitClient.getInstance().getApiService()
				.deleteFollowCoin(CoinDataManager.getInstance().getCurrentAccount().getUserName(), body)
				.subscribeOn(io.reactivex.schedulers.Schedulers.io())
				.map(new Function<List<CoinFollowBean>, List>() {

					@Override
					public List apply(List<CoinFollowBean> list) throws Exception {
						// The reply is the remaining follow list. Each entry is marked followed,
						// then the list replaces the database rows and coins; this runs on the io
						// thread, hence the lock.
						if (list != null) {
							for (CoinFollowBean followBean : list) {
								followBean.setFollow(true);
							}

							CoinDatabase database;
							try {
								database = CoinDatabase.getInstance(CoinDataManager.getInstance().getUid());
								database.clearFollows();
								database.saveFollows(list);

							} catch (ToastableException e) {
								e.printStackTrace();
							}


							synchronized (lock) {
								coins.clear();
								coins.addAll(list);
							}
						} else {

							// A null reply clears both coins and the stored follows.
							synchronized (lock) {

								coins.clear();
							}
							try {
								CoinDatabase.getInstance(CoinDataManager.getInstance().getUid()).clearFollows();
							} catch (ToastableException e) {
								e.printStackTrace();
							}

						}
						return list;
					}
				})
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeWith(new ApiSubscriber() {
					@Override
					public void onSucc(Object o) {
						handleFollowed(((List<CoinFollowBean>) o));
					}

					public void handleFollowed(List<CoinFollowBean> list) {
						// The adapter change is posted to the handler, while
						// notifyListenersUpdated and hideLoading run right after posting without
						// waiting for it.
						getHandle().post(new Runnable() {
							@Override
							public void run() {
								if (adapter != null) {
									if (adapter.k() == null || adapter.k().isEmpty()) {
										adapter.f();
										return;
									}
									adapter.k().remove(position);
									adapter.d(position);


								}
							}

						});
						CoinDataManager.getInstance().notifyListenersUpdated();
						hideLoading();


					}

					@Override
					public void onError(int code, String msg) {
						Log.e("TAG", "tree onError:" + msg);

						hideLoading();
						// Only code 1000 also clears the stored follows and coins and updates the
						// adapter as on success; other errors just close the dialog.
						if (code == 1000) {
							//清空数据
							try {
								CoinDatabase.getInstance(CoinDataManager.getInstance().getUid()).clearFollows();
								Log.e("TAG", "tree clear data===========");
							} catch (ToastableException e) {
								e.printStackTrace();
							}
							synchronized (lock) {
								coins.clear();
							}
							getHandle().post(new Runnable() {
								@Override
								public void run() {
									if (adapter != null) {
										if (adapter.k() == null || adapter.k().isEmpty()) {
											adapter.f();
											return;
										}
										adapter.k().remove(position);
										adapter.d(position);


									}
								}
							});


						}
					}
				});
	}

	/**
	 * Returns the live list, which the next groupCoins clears and refills.
	 */
	public List<String> getGroupNames() {
		return groupNames;
	}


	public List<CoinBean> getCoinsByGroup(String group) {
		return coinsByGroup.get(group);
	}

	public String getCurrentGroup() {
		return currentGroup;
	}

	public void setCurrentGroup(String g) {
		this.currentGroup = g;
	}


	@Override
	public void cancelRequest() {
		super.cancelRequest();
		if (disposable != null && !disposable.isDisposed()) {
			disposable.dispose();
		}
	}
}
