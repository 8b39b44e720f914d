/*
 * Every edit of the search box, whether typed or set by onSuccess, runs search with the trimmed
 * text. search swaps the hot-word fragment and the result fragment inside one container. The only
 * state kept between edits is resultFragment: it is reused while it is added, and dropped when the
 * box empties.
 */
package com.selretix.bitcoindog.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.selretix.bitcoindog.base.BaseActivity;
import com.selretix.bitcoindog.callback.StringCallback;
import com.selretix.bitcoindog.ui.fragment.SearchGroupResultFragment;
import com.selretix.bitcoindog.ui.fragment.SearchHotWordFragment;
import com.selretix.blockdog.R;

/**
 * 搜索币对：输入为空时显示热门搜索，有输入时显示按关键字从本地 HINT 表查到的结果。
 * A tapped hot word comes back through onSuccess and is searched like typed text.
 */
public class SearchActivity extends BaseActivity implements StringCallback {

    private EditText mSearchEdit;
    private SearchGroupResultFragment resultFragment;

    public static void start(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initViews() {
        mSearchEdit = (EditText) findViewById(R.id.edit_search);
        // Cancel just closes the screen and keeps nothing.
        findViewById(R.id.tv_cancel).setOnClickListener(v -> finish());
        // The box starts empty, so the screen opens on the hot words.
        showFragment(SearchHotWordFragment.newInstance());
    }

    @Override
    protected void initListeners() {
        mSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The search runs on every change with no delay, and trimming makes a box of only
                // spaces count as empty.
                search(s.toString().trim());
            }
        });
    }

    /**
     * An empty keyword goes back to the hot words; the result page is reused while one is shown.
     */
    void search(String keyword) {
        if (keyword.isEmpty()) {
            // The reference is cleared so that the next non-empty keyword creates a new result
            // fragment instead of updating one that is about to be replaced.
            resultFragment = null;
            showFragment(SearchHotWordFragment.newInstance());
        } else if (resultFragment != null && resultFragment.isAdded()) {
            // Only a result fragment that is already added takes the new keyword; otherwise a
            // fresh one is created and replaces whatever is shown.
            resultFragment.setKeyword(keyword);
        } else {
            resultFragment = SearchGroupResultFragment.newInstance(keyword);
            showFragment(resultFragment);
        }
    }

    private void showFragment(Fragment fragment) {
        // replace removes the fragment shown before, and commitAllowingStateLoss lets the swap run
        // even after the state has been saved, without throwing.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_search_content, fragment).commitAllowingStateLoss();
    }

    /**
     * 热门搜索词被点击
     */
    @Override
    public void onSuccess(String symbol) {
        // setText fires afterTextChanged, which runs the search for the tapped word.
        mSearchEdit.setText(symbol);
        // The cursor is moved to the end so that further typing appends to the word.
        mSearchEdit.setSelection(mSearchEdit.length());
    }
}
