/*
 * Help screen that explains how to authorize an exchange. loadData sets the error view state and
 * requests the help list through the Retrofit API service. The content of the first entry is
 * treated as an image URL and downloaded to FileDownloader.rootDir as "help.png.temp". On success
 * the file is shown in the LargeImageView on the UI thread.
 */
package com.selretix.bitcoindog.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.selretix.bitcoindog.bean.trans.HelpBean;
import com.selretix.bitcoindog.network.api.RetrofitClient;
import com.selretix.bitcoindog.http.subscriber.ApiSubscriber;
import com.selretix.bitcoindog.util.FileDownloader;
import com.selretix.bitcoindog.util.SchedulerUtils;
import com.selretix.bitcoindog.widget.ErrorView;
import com.selretix.blockdog.R;
import com.shizhefei.view.largeimage.LargeImageView;

import java.io.File;
import java.util.List;

/**
 * 如何交易所换币帮助
 */
public class ChangeHelperActivity extends BaseActivity {

    @BindView(R.id.largeImage)
    LargeImageView mLargeImageView;
    @BindView(R.id.errorview)
    ErrorView mErrorView;


    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ChangeHelperActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after super.onPostCreate because the title view is created there.
        setToolbarTitle(mContext.getString(R.string.msg_author_hlep));
    }

    @Override
    protected void loadData() {
        super.loadData();
        mErrorView.setState(4);
        requestHelpData();
    }

    void requestHelpData() {
        RetrofitClient.getInstance().getApiService().getHelpList()
                .compose(SchedulerUtils.schedulers())
                .subscribeWith(new ApiSubscriber<List<HelpBean>>() {
                    @Override
                    public void onError(int code, String msg) {

                    }

                    @Override
                    public void onSucc(List<HelpBean> data) {
                        onHelpLoaded(data);
                    }

                    public void onHelpLoaded(List<HelpBean> datas) {
                        // A null or empty list returns early, leaving no image loaded.
                        if (datas == null || datas.size() < 1) {
                            return;
                        }
                        // Only the first entry is used, and its content is passed as the download
                        // URL.
                        loadHelpImage(datas.get(0).getContent());
                    }
                });
    }

    void loadHelpImage(final String imgUrl) {
        // The file name is fixed, so every download is stored under the same name in the root
        // directory.
        FileDownloader.download(imgUrl, FileDownloader.rootDir, "help.png.temp", new FileDownloader.DownloadListener() {
            @Override
            public void onFailure2(Exception ex) {

            }

            @Override
            public void onSuccess(File file) {
                // Posting to the view makes the image update run on the UI thread, whatever thread
                // delivers onSuccess.
                mLargeImageView.post(() -> showImage(file));
            }

            private void showImage(File file) {
                mErrorView.setState(1);
                mLargeImageView.setImage(new com.shizhefei.view.largeimage.a.b_2(file));
            }

            @Override
            public void onProgress(int progress) {

            }
        });
    }



    @Override
    public boolean isWhiteTitle() {
        return true;
    }


    @Override
    protected int getLayoutId() {
        // The layout must provide largeImage, errorview and toolbar.
        return R.layout.activity_change_helper;
    }
}
