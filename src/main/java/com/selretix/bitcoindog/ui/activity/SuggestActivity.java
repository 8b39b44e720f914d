/*
 * A feedback screen whose toolbar button runs onRightClick. onRightClick turns the typed text into
 * a plain-text share intent and then closes.
 */
package com.selretix.bitcoindog.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.selretix.bitcoindog.control.CoinDataManager;
import com.selretix.bitcoindog.util.ToastUtils;
import com.selretix.blockdog.R;

/**
 * 意见反馈（只有登录后才能进入）。The code names no server address for feedback, so "send"
 * hands the text, signed with the account name, to the system share sheet.
 */
public class SuggestActivity extends BaseActivity {

    private EditText mSuggestEdit;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SuggestActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the toolbar's right button is the "send" text BaseActionBarActivity puts there
        setRightButton(true, -1, getString(R.string.suggest_toolbar_send));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_suggest;
    }

    @Override
    protected void initViews() {
        setToolbarTitle(getString(R.string.suggest_toolbar_title));
        mSuggestEdit = (EditText) findViewById(R.id.edit_suggest);
    }

    @Override
    public boolean isWhiteTitle() {
        return true;
    }

    @Override
    public void onRightClick() {
        // Trimming makes text of only spaces count as empty, so it gets the toast instead of an
        // intent.
        String content = mSuggestEdit.getText().toString().trim();
        if (content.isEmpty()) {
            ToastUtils.showToast(this, R.string.suggest_empty);
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        // The subject joins the screen title and the current account's user name with " - ".
        send.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.suggest_toolbar_title) + " - "
                + CoinDataManager.getInstance().getCurrentAccount().getUserName());
        send.putExtra(Intent.EXTRA_TEXT, content);
        // A chooser is shown on every send, and finish runs at once, so the screen closes whether
        // or not the user completes the send.
        startActivity(Intent.createChooser(send, getString(R.string.suggest_toolbar_title)));
        finish();
    }
}
