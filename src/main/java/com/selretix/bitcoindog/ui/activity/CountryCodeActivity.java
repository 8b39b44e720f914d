/*
 * Shows a picker of countries and their dial numbers, grouped under sticky first-letter headers,
 * with a side letter bar that jumps through the list. loadData parses a raw JSON resource on an io
 * thread, choosing the Chinese or English file by locale, and builds the rows, a hot-area block
 * and a letter index. applyCountryData then attaches the sticky header decoration on the main
 * thread and hands the rows to the adapter and the letters to the navigation view. Tapping a row
 * reaches this activity's onError with the dial number, which posts it on the event bus and closes
 * the screen.
 */
package com.selretix.bitcoindog.ui.activity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selretix.bitcoindog.bean.CountryBean;
import com.selretix.bitcoindog.callback.ErrorCallback;
import com.selretix.bitcoindog.control.helper.event.EventActions;
import com.selretix.bitcoindog.control.helper.event.EventBus;
import com.selretix.bitcoindog.util.CollectionUtils;
import com.selretix.bitcoindog.util.KeyboardUtils;
import com.selretix.bitcoindog.util.LocaleUtils;
import com.selretix.bitcoindog.widget.NavigationView;
import com.selretix.bitcoindog.widget.decoration.DividerDecoration;
import com.selretix.bitcoindog.widget.sticky.StickyHeaderAdapter;
import com.selretix.bitcoindog.widget.sticky.StickyHeaderDecoration;
import com.selretix.bitcoindog.widget.sticky.StickyHeaderDecorationBuilder;
import com.selretix.blockdog.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class CountryCodeActivity extends BaseActivity implements ErrorCallback {

    @BindView(R.id.listview)
    RecyclerView mListView;
    @BindView(R.id.navigation)
    NavigationView mNavigationView;
    LinearLayoutManager layoutManager;
    private MyAdapter adapter;

    /**
     * Starts this screen with a bare explicit intent; the choice is returned through the event bus
     * rather than an activity result.
     */
    public static void start(Context context) {
        Intent localIntent = new Intent();
        localIntent.setClass(context, CountryCodeActivity.class);
        context.startActivity(localIntent);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // The title is set before the base onPostCreate runs.
        super.setTitle(R.string.msg_chose_country);
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        layoutManager = new LinearLayoutManager(mContext);
        mListView.setLayoutManager(layoutManager);
        // The activity passes itself as the callback, so each row click ends up in onError below.
        adapter = new MyAdapter(mContext, this);
        mListView.setAdapter(adapter);

        DividerDecoration itemDecoration = new DividerDecoration.Builder(mContext)
                .color(ContextCompat.getColor(mContext, R.color.color_plat_diver))
                .size(1)
                .build();
        mListView.addItemDecoration(itemDecoration);
    }

    @Override
    public void onError(String data) {
        // data is the tapped row's dial number; it is posted under ACTION_CHOSE_AREA_CODE before
        // the activity finishes.
        EventBus.getInstance().post(EventActions.ACTION_CHOSE_AREA_CODE, data);
        finish();
    }


    @Override
    protected void initListeners() {
        // The selected value is used as an adapter position, since setItems gave the navigation
        // view each letter's first index.
        mNavigationView.setOnSelectListener(data -> scrollToPosition(data));
    }

    private void scrollToPosition(int data) {
        layoutManager.scrollToPosition(data);
    }

    @Override
    protected void loadData() {
        // Any exception thrown by parseCountries, such as a missing JSON key, reaches logError
        // instead of applyCountryData, and the list stays empty.
        Observable.<CountryListData>create(emitter -> parseCountries(emitter))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(countryData -> applyCountryData(countryData),
                        throwable -> logError(throwable));
    }

    /**
     * Runs on an io thread and emits one CountryListData holding the rows, the sorted letters and
     * each letter's first row position.
     */
    private void parseCountries(ObservableEmitter<CountryListData> emitter) throws Exception {
        String datastring;
        if (LocaleUtils.isChinese(mContext)) {
            datastring = KeyboardUtils.readRawResource(mContext, R.raw.country_zh);
        } else {
            datastring = KeyboardUtils.readRawResource(mContext, R.raw.country_en);
        }
        JSONArray jsonArray = new JSONArray(datastring);
        List<CountryBean> originList = new ArrayList<>(jsonArray.length());
        Set<String> firstStrings = new HashSet<>();
        HashMap<String, Integer> firstMap = new HashMap<>();
        List<CountryBean> hotCountries = new ArrayList<>(HOT_COUNTRY_CODES.length);
        for (int i = 0; i < jsonArray.length(); i++) {
            CountryBean bean = new CountryBean();
            JSONObject object = jsonArray.getJSONObject(i);
            bean.setCode(object.getString("code"));
            bean.setName(object.getString("name"));
            bean.setOther(object.getString("other"));
            bean.setNumber(object.getString("number"));
            // A country whose code matches a hot code case-insensitively appears twice: a clone
            // under the hot-area header and the original under its letter.
            for (String code : HOT_COUNTRY_CODES) {
                if (code.equalsIgnoreCase(bean.getCode())) {
                    CountryBean clone = bean.clone();
                    clone.firsetNumber = mContext.getString(R.string.msg_hot_area);
                    hotCountries.add(clone);
                    break;
                }
            }
            // The header key is the first character of the code in upper case, so code "jp" falls
            // under "J"; an empty code throws here.
            bean.firsetNumber = String.valueOf(bean.getCode().toCharArray()[0]).toUpperCase();
            originList.add(bean);
        }
        // Rows are ordered by header letter only; because Collections.sort is stable, countries
        // sharing a letter keep their JSON order.
        Collections.sort(originList, (lsh, rsh) -> compareByFirstLetter(lsh, rsh));
        for (int i = 0; i < hotCountries.size(); i++) {
            // Each insert at index 0 pushes earlier ones down, so the hot block ends up in reverse
            // JSON order, e.g. clones A, B, C appear as C, B, A.
            originList.add(0, hotCountries.get(i));
        }
        // remember the first position of every letter after the hot area
        for (int i = hotCountries.size(); i < originList.size(); i++) {
            CountryBean bean = originList.get(i);
            // add returns false for a letter already seen, so only the first row of each letter is
            // stored.
            boolean noContain = firstStrings.add(bean.firsetNumber);
            if (noContain) {
                firstMap.put(bean.firsetNumber, i);
            }
        }
        List<String> letters = CollectionUtils.toList(firstStrings);
        Collections.sort(letters);
        CountryListData listData = new CountryListData();
        listData.items = originList;
        listData.indexMap = firstMap;
        listData.letters = letters;
        emitter.onNext(listData);
    }

    /**
     * Matched against each country's code while parsing; the block's order comes from the JSON
     * file, not from this array.
     */
    static final String[] HOT_COUNTRY_CODES = new String[]{"CN", "US", "JP", "KR", "DE"};

    private static int compareByFirstLetter(CountryBean lsh, CountryBean rsh) {
        return lsh.firsetNumber.compareTo(rsh.firsetNumber);
    }

    /**
     * Runs on the main thread after parsing; the adapter serves both as the list adapter and as
     * the sticky header source.
     */
    private void applyCountryData(CountryListData data) throws Exception {
        StickyHeaderDecoration decoration = new StickyHeaderDecorationBuilder()
                .setAdapter(adapter)
                .setFlag(false)
                .setRecyclerView(mListView)
                .setHeaderAdapter(adapter)
                .build();
        mListView.addItemDecoration(decoration);
        adapter.setData(data.items);
        mNavigationView.setItems(data.letters, data.indexMap);
    }

    private static void logError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_country_code;
    }

    @Override
    public boolean isWhiteTitle() {
        return true;
    }

    /**
     * Carries the parse result from the io thread to the main thread in one emission.
     */
    static class CountryListData {
        List<String> letters;
        List<CountryBean> items;
        HashMap<String, Integer> indexMap;
    }

    /**
     * Serves one row type plus sticky headers, and rows that share a header key share a header id.
     */
    static class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyHeaderAdapter {
        List<CountryBean> data;
        private Context context;
        LayoutInflater inflater;
        ErrorCallback listener;

        public MyAdapter(Context context, ErrorCallback listener) {
            this.context = context;
            inflater = LayoutInflater.from(this.context);
            this.listener = listener;
            setHasStableIds(true);
        }

        public void setData(List<CountryBean> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Before setData is called, the list reports zero rows.
            return data != null ? data.size() : 0;
        }

        @Override
        public int getItemCount() {
            return getCount();
        }

        @Override
        public long getHeaderId(int position) {
            CountryBean countryBean = getItem(position);
            // Rows with the same header string share a header id, so all hot-area rows sit under
            // one header and each letter under its own.
            return countryBean != null ? countryBean.firsetNumber.hashCode() : position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
            View view = inflater.inflate(R.layout.item_header_country_layout, parent, false);
            Log.e("TAG", "tree onCreate==>:");
            return new HeaderViewHolder(view);
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {
            if (viewholder instanceof HeaderViewHolder) {
                ((HeaderViewHolder) viewholder).bind(getItem(position).firsetNumber);
            }
        }

        public CountryBean getItem(int position) {
            return data.get(position);
        }

        public CountryViewHold createCountryViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.item_country_layout, parent, false);
            return new CountryViewHold(view, listener);
        }

        public void bindCountryViewHolder(CountryViewHold viewHolder, int position) {
            viewHolder.bind(getItem(position));
        }


        static class HeaderViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_title)
            TextView titleView;

            public HeaderViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            public void bind(String first) {
                titleView.setText(first);
            }
        }

        static class CountryViewHold extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_title)
            TextView titleView;
            ErrorCallback listener;

            public CountryViewHold(View itemView, ErrorCallback listener) {
                super(itemView);
                this.listener = listener;
                ButterKnife.bind(this, itemView);
            }

            /**
             * Shows the name and dial number, e.g. "Japan" with number "81" becomes "Japan
             * (+81)".
             */
            public void bind(CountryBean bean) {
                StringBuilder sb = new StringBuilder();
                sb.append(bean.getName());
                sb.append("  (+");
                sb.append(bean.getNumber());
                sb.append(")");
                titleView.setText(sb);
                // The click listener is replaced on every bind, so a recycled holder reports the
                // country it currently shows.
                itemView.setOnClickListener(v -> onItemClick(bean, v));
            }

            private void onItemClick(CountryBean bean, View v) {
                if (listener != null) {
                    // The dial number is passed on without the plus sign, which is added only in
                    // the displayed text.
                    listener.onError(bean.getNumber());
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createCountryViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever creates CountryViewHold.
            bindCountryViewHolder((CountryViewHold) holder, position);
        }


    }
}
