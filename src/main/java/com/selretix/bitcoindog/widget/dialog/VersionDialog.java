/*
 * Dialog built from dialog_version: im_cancel just dismisses, while tv_download dismisses and then
 * opens a fixed download address with ACTION_VIEW.
 */
package com.selretix.bitcoindog.widget.dialog;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.selretix.blockdog.R;

public class VersionDialog extends BaseDialog {
    @Override
    protected void initViews(View view) {
        view.findViewById(R.id.im_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        view.findViewById(R.id.tv_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                openDownloadLink();
            }
        });
    }

    private void openDownloadLink() {
        Uri uri = Uri.parse("https://download.example/app");
        // Any app that handles ACTION_VIEW for this address may open it; with none installed,
        // startActivity throws ActivityNotFoundException.
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_version;
    }
}
