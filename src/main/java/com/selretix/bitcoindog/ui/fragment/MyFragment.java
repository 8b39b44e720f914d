/*
 * Shows the account and settings page: the user's name and avatar by login state, plus
 * single-choice dialogs for up/down colors, language and display currency. A CoinDataListener is
 * added to controller in initViews and removed in onDestroyView. It keeps the header in step with
 * login, logout and account changes, and it resets the currency label when sync starts. Each
 * dialog keeps the checked row in a pending index and writes it to SettingsStore only on confirm.
 * A language change restarts MainActivity; a currency change updates ExchangeRateManager and tells
 * CoinDataManager that sync is done.
 */
package com.selretix.bitcoindog.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selretix.bitcoindog.account.Account;
import com.selretix.bitcoindog.base.BaseFragment;
import com.selretix.bitcoindog.config.SettingsStore;
import com.selretix.bitcoindog.control.CoinDataListener;
import com.selretix.bitcoindog.control.CoinDataManager;
import com.selretix.bitcoindog.control.helper.CurrencyUtils;
import com.selretix.bitcoindog.control.helper.ExchangeRateManager;
import com.selretix.bitcoindog.ui.activity.AboutActivity;
import com.selretix.bitcoindog.ui.activity.CoinNotifyManagerActivity;
import com.selretix.bitcoindog.ui.activity.CommunityShowActivity;
import com.selretix.bitcoindog.ui.activity.DetailsEOSActivity;
import com.selretix.bitcoindog.ui.activity.LoginActivity;
import com.selretix.bitcoindog.ui.activity.MainActivity;
import com.selretix.bitcoindog.ui.activity.MarketNotifyActivity;
import com.selretix.bitcoindog.ui.activity.SuggestActivity;
import com.selretix.bitcoindog.util.ToastUtils;
import com.selretix.bitcoindog.widget.CircleImageView;
import com.selretix.blockdog.R;

public class MyFragment extends BaseFragment {
    /**
     * 红涨绿跌，绿涨红跌
     */
    String[] upDownNames;
    /**
     * 跟随系统，简体中文，English
     */
    String[] languageNames;

    @BindView(R.id.iv_header)
    CircleImageView mHeaderIv;

    @BindView(R.id.tv_name)
    TextView mNameTv;

    @BindView(R.id.tv_logout)
    TextView mLogoutTv;

    @BindView(R.id.tv_up_down_prompt)
    TextView mUpDownPrompt;

    @BindView(R.id.tv_current_language)
    TextView mTvCurrentLanguage;

    @BindView(R.id.tv_current_price)
    TextView mTvCurrentExChange;

    // 当前选择项
    private int pendingUpDownIndex;
    /**
     * Each pending index holds the row checked in an open dialog until confirm. Language and
     * currency are reloaded from SettingsStore every time their dialog opens. The up/down index is
     * reset from SettingsStore only on cancel.
     */
    private int pendingLanguageIndex;
    private int pendingPriceChangeIndex;

    private CoinDataListener userStateListener = new CoinDataListener() {
        @Override
        public void onLoginSuccess() {
            refreshUserInfo();
        }

        @Override
        public void onLogout() {
            refreshUserInfo();
            ToastUtils.showToast(getActivity(), R.string.my_logouted);
        }

        /**
         * 账户信息变化时更新个人信息
         */
        @Override
        public void onAccountInvalid() {
            refreshUserInfo();
        }

        @Override
        public void onSyncDoneStart() {
            // The label is null-checked because this callback is not tied to the view's lifetime.
            // The stored exchange type is used as an index into CurrencyUtils.currencyCodes.
            if (mTvCurrentExChange != null) {
                mTvCurrentExChange.setText(CurrencyUtils.currencyCodes[SettingsStore.getExchangeType(context)]);
            }
        }
    };

    // 移除账户监听
    @Override
    public void onDestroyView() {
        // This pairs with addListener in initViews, so controller keeps no listener for a view
        // that is gone.
        super.onDestroyView();
        controller.removeListener(userStateListener);
    }

    @Override
    protected void initViews() {
        // The arrays are built here because they need context strings. Their order matters: a
        // stored up/down value of 0 shows upDownNames[0] and any other value shows upDownNames[1],
        // and a language position indexes languageNames directly.
        upDownNames = new String[]{context.getString(R.string.my_red_up_green_down), context.getString(R.string.my_green_up_red_down)};
        languageNames = new String[]{context.getString(R.string.msg_with_system), "简体中文", "English"};

        controller.addListener(userStateListener);
        // Seeded once here, then reused each time the up/down dialog opens.
        pendingUpDownIndex = SettingsStore.getUpDownColor();
        mUpDownPrompt.setText(SettingsStore.getUpDownColor() == 0 ? upDownNames[0] : upDownNames[1]);
        // The stored language position must be 0 to 2, or this throws
        // ArrayIndexOutOfBoundsException.
        mTvCurrentLanguage.setText(languageNames[SettingsStore.getLanguagePos(context)]);
        mTvCurrentExChange.setText(CurrencyUtils.currencyCodes[SettingsStore.getExchangeType(context)]);
        refreshUserInfo();
    }

    // 点击事件
    @OnClick({R.id.tv_name, R.id.tv_logout, R.id.ly_set_show, R.id.ly_language, R.id.ly_about, R.id.ly_notify_manager, R.id.ly_market_notify_manager, R.id.ly_suggest, R.id.ly_price_change, R.id.ly_community, R.id.ly_eos})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_name:
                // Tapping the name opens login only when no account exists.
                if (!CoinDataManager.getInstance().hasAccount())
                    LoginActivity.start(getActivity());
                break;
            case R.id.tv_logout:
                showLogoutDialog();
                break;
            case R.id.ly_set_show:
                showUpDownDialog();
                break;
            case R.id.ly_language:
                showLanguageDialog();
                break;
            case R.id.ly_about:
                AboutActivity.start(getActivity());
                break;
            case R.id.ly_notify_manager:
                // The notification managers and the suggestion screen open only for a logged-in
                // user; otherwise the tap does nothing.
                if (controller.hasAccount()) {
                    CoinNotifyManagerActivity.start(getActivity());
                }
                break;
            case R.id.ly_market_notify_manager:
                if (controller.hasAccount()) {
                    MarketNotifyActivity.start(getActivity());
                }
                break;
            case R.id.ly_suggest:
                if (controller.hasAccount()) {
                    SuggestActivity.start(context);
                }
                break;
            case R.id.ly_price_change:
                showPriceChangeDialog();
                break;
            case R.id.ly_community:
                CommunityShowActivity.start(getActivity());
                break;
            case R.id.ly_eos:
                DetailsEOSActivity.launch(getActivity());
                break;
        }
    }

    private void showUpDownDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("");
        // Checking a row only updates the pending index; nothing is saved until the positive
        // button is pressed.
        builder.setSingleChoiceItems(upDownNames, pendingUpDownIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                pendingUpDownIndex = which;
            }
        });
        builder.setPositiveButton(R.string.dialog_sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SettingsStore.setUpDownColor(pendingUpDownIndex);
                // Listeners on controller are notified after the new value has been stored, and
                // the prompt then re-reads the saved value.
                controller.notifyListenersRefresh();
                mUpDownPrompt.setText(SettingsStore.getUpDownColor() == 0 ? upDownNames[0] : upDownNames[1]);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel restores the pending index, so the next opening checks the saved value
                // and not the discarded choice.
                pendingUpDownIndex = SettingsStore.getUpDownColor();
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    private void showLanguageDialog() {
        // Reloaded each time the dialog opens, so it starts from the saved position.
        pendingLanguageIndex = SettingsStore.getLanguagePos(context);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("");
        builder.setSingleChoiceItems(languageNames, pendingLanguageIndex, this::onLanguageChecked);
        builder.setNegativeButton(R.string.dialog_cancel, MyFragment::onLanguageCancel);
        builder.setPositiveButton(R.string.dialog_sure, this::onLanguageConfirm);
        builder.create().show();
    }

    private void onLanguageChecked(DialogInterface dialog, int which) {
        pendingLanguageIndex = which;
    }

    private static void onLanguageCancel(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void onLanguageConfirm(DialogInterface dialog, int which) {
        // An index of -1 means no row is checked; in that case nothing is saved and the dialog
        // just closes.
        if (pendingLanguageIndex != -1) {
            SettingsStore.setLanguagePos(context, pendingLanguageIndex);
            mTvCurrentLanguage.setText(languageNames[pendingLanguageIndex]);
            restartMainActivity();
        }
        dialog.dismiss();
    }

    private void showPriceChangeDialog() {
        pendingPriceChangeIndex = SettingsStore.getExchangeType(context);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("");
        // The rows are the currency codes, so the checked position is also the exchange type
        // stored in SettingsStore.
        builder.setSingleChoiceItems(CurrencyUtils.currencyCodes, pendingPriceChangeIndex, this::onPriceChangeChecked);

        builder.setNegativeButton(R.string.dialog_cancel, MyFragment::onPriceChangeCancel);
        builder.setPositiveButton(R.string.dialog_sure, this::onPriceChangeConfirm);
        builder.create().show();
    }

    private void onPriceChangeChecked(DialogInterface dialog, int which) {
        pendingPriceChangeIndex = which;
    }

    private static void onPriceChangeCancel(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void onPriceChangeConfirm(DialogInterface dialog, int which) {
        if (pendingPriceChangeIndex != -1) {
            // In order, this stores the setting, updates the label, moves ExchangeRateManager to
            // the same index and tells CoinDataManager that sync is done.
            SettingsStore.setExchangeType(context, pendingPriceChangeIndex);
            mTvCurrentExChange.setText(CurrencyUtils.currencyCodes[pendingPriceChangeIndex]);
            ExchangeRateManager.getInstance(context).setCurrencyIndex(pendingPriceChangeIndex);
            CoinDataManager.getInstance().notifySyncDone();
        }
        dialog.dismiss();
    }

    private void showLogoutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.my_logout_title);
        builder.setPositiveButton(R.string.dialog_sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                controller.logout();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    private void refreshUserInfo() {
        // Login state depends only on whether controller returns an account. With one, the user
        // name, the logged-in avatar and the logout entry are shown; without one, the login prompt
        // and default avatar are shown and logout is hidden.
        Account account = controller.getCurrentAccount();

        if (account != null) {
            mLogoutTv.setVisibility(View.VISIBLE);
            mNameTv.setText(account.getUserName());
            mHeaderIv.setImageResource(R.drawable.icon_my_l_header);
        } else {
            mLogoutTv.setVisibility(View.GONE);
            mNameTv.setText(context.getString(R.string.login_msg));
            mHeaderIv.setImageResource(R.drawable.icon_my_header);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    // 重新打开主界面以应用语言设置
    void restartMainActivity() {
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        // The _tab extra is set to 3 for the new MainActivity.
        intent.putExtra("_tab", 3);
        // CLEAR_TOP together with CLEAR_TASK asks for the existing activity stack to be replaced
        // by a fresh MainActivity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        // The hosting activity is also finished, which needs the fragment to still be attached.
        MyFragment.this.getActivity().finish();
    }
}
