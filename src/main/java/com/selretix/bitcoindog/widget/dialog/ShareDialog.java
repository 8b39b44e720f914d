/*
 * Dialog whose ig_bg view shows either a blurred copy of the background bitmap from its arguments
 * or a plain translucent colour, and dismisses on tap.
 */
package com.selretix.bitcoindog.widget.dialog;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.selretix.bitcoindog.util.BlurUtils;
import com.selretix.blockdog.R;

public class ShareDialog extends BaseDialog {
    private ImageView bgView;

    private Bitmap bgBitmap;
    private Bitmap shareBitmap;

    public static String KEY_BG = "DATA_BG";
    public static String KEY_SHARE = "DATA_SHARE";

    @Override
    protected void initViews(View view) {
        this.bgView = (ImageView) view.findViewById(R.id.ig_bg);

        Bundle bundle = getArguments();
        // getArguments() must be non-null, since both bitmaps are read from it under KEY_BG and
        // KEY_SHARE.
        bgBitmap = bundle.getParcelable(KEY_BG);
        shareBitmap = bundle.getParcelable(KEY_SHARE);
        // Clearing drops the bitmaps from the retained arguments, so after recreation both reads
        // give null and the plain colour branch runs.
        bundle.clear();
        if (null != shareBitmap) {
            bgView.setImageBitmap(bgBitmap);
            BlurUtils.blur(getActivity(), bgView, 25.0f, 0x77000000);
        } else {
            bgView.setBackgroundColor(0x77000000);
        }
        this.bgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_share;
    }
}
