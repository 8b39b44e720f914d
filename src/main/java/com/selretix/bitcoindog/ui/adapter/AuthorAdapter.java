/*
 * Shows trading-platform authorization entries as rows with a switch and the platform name. Only
 * tags of type 2 are bound. Tapping a row opens AexAuthorGuideActivity when the platform is not
 * authorized. When it is authorized, the tap sends a delete request behind a loading dialog. The
 * switch and the bean's isAuthor flag are turned off at once and again when the server answers. A
 * "true" answer shows a success toast and posts ACTION_DELETE_AUTHOR_SUCCESS on EventBus; any
 * other answer shows a failure toast.
 */
package com.selretix.bitcoindog.ui.adapter;

import android.app.Dialog;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SwitchCompat;

import com.a.a.a.a.a_2;
import com.a.a.a.a.c_2;
import com.selretix.blockdog.R;
import com.selretix.bitcoindog.bean.trans.TransPlatAuthorBean;
import com.selretix.bitcoindog.control.CoinDataManager;
import com.selretix.bitcoindog.control.helper.event.EventActions;
import com.selretix.bitcoindog.control.helper.event.EventBus;
import com.selretix.bitcoindog.network.api.RetrofitClient;
import com.selretix.bitcoindog.http.subscriber.ApiSubscriber;
import com.selretix.bitcoindog.ui.activity.AexAuthorGuideActivity;
import com.selretix.bitcoindog.ui.payload.Tag;
import com.selretix.bitcoindog.util.SchedulerUtils;
import com.selretix.bitcoindog.util.SpanUtils;
import com.selretix.bitcoindog.util.ToastUtils;
import com.selretix.bitcoindog.widget.dialog.MaterialDialogFactory;

import java.util.List;

public class AuthorAdapter extends a_2<Tag, c_2> {

    public AuthorAdapter(List<Tag> dataList) {
        super(dataList);
        d(2, R.layout.item_author_manger_layout);
    }

    @Override
    protected void a(c_2 helper, Tag tag) {
        // Tags of any other type are left unbound.
        if (tag.getType() == 2) {
            TransPlatAuthorBean bean = (TransPlatAuthorBean) tag.getPayload();
            SwitchCompat switchCompat = (SwitchCompat) helper.c(R.id.switch_author);
            SpanUtils.setSwitchTint(switchCompat, -1, -1, ContextCompat.getColor(b_5, R.color.main_yellow), ContextCompat.getColor(b_5, R.color.gray_494949));
            switchCompat.setChecked(bean.isAuthor);
            helper.a(R.id.tv_plat_name,  !com.b.a.a.a_2.a(bean.platNameZh)? bean.platNameZh: bean.platName);
            // deleteAuthor only starts the request, which returns at once. The switch and flag are
            // then flipped from true to false before any response. If the request fails, onError
            // only hides the dialog, so the row stays shown as unauthorized.
            helper.c(R.id.rl_author_change).setOnClickListener(v -> {
                if (bean.isAuthor) {
                    deleteAuthor(bean, switchCompat);
                    switchCompat.setChecked(!bean.isAuthor);
                    bean.isAuthor = !bean.isAuthor ;
                } else {
                    // The switch is not changed here. Authorizing happens in the guide activity.
                    openAuthorTip(bean);
                }
            });
        }
    }

    void  openAuthorTip(TransPlatAuthorBean bean) {
        AexAuthorGuideActivity.start(b_5, bean);
    }

    void deleteAuthor(TransPlatAuthorBean bean, SwitchCompat switchCompat) {
        requestDeleteAuthor(bean, switchCompat);
    }

    /**
     * Holds the most recent dialog. Each showLoading overwrites it, so hideLoading can dismiss
     * only the latest one.
     */
    Dialog loadingDialog;

    private void showLoading() {
        loadingDialog = MaterialDialogFactory
                .buildDialog(b_5, b_5.getString(R.string.loading), true, true)
                .show();
    }

    void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void requestDeleteAuthor(TransPlatAuthorBean bean, SwitchCompat switchCompat) {

        showLoading();
        // The user name of the current account, or an empty string when no one is signed in.
        String uid = CoinDataManager.getInstance().getCurrentAccount() != null ? CoinDataManager.getInstance().getCurrentAccount().getUserName() : "";
        RetrofitClient.getInstance().getApiService().deletePlatAuthor(bean.platName, uid).compose(SchedulerUtils.schedulers())
                .subscribeWith(new ApiSubscriber() {
                    @Override
                    public void onError(int errorCode, String message) {
                        hideLoading();
                    }

                    @Override
                    public void onSucc(Object data) {
                        handleDeleteResult((String) data);
                    }

                    public void handleDeleteResult(String result) {
                        // The state is forced off whatever the answer is. Only the string "true",
                        // compared without case, counts as success. Any other value shows the
                        // failure toast.
                        switchCompat.setChecked(false);
                        bean.isAuthor = false;
                        if ("true".equalsIgnoreCase(result)) {
                            ToastUtils.showToast(AuthorAdapter.this.b_5, AuthorAdapter.this.b_5.getString(R.string.msg_delete_auhor_success));
                            EventBus.getInstance().post(EventActions.ACTION_DELETE_AUTHOR_SUCCESS, null);
                        } else {
                            ToastUtils.showToast(AuthorAdapter.this.b_5, AuthorAdapter.this.b_5.getString(R.string.msg_delete_auhor_faild));
                        }
                        hideLoading();
                    }
                });

    }
}
