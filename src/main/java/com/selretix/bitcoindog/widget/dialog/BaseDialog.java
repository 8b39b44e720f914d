package com.selretix.bitcoindog.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.k;
import android.support.v4.app.r;
import android.support.v7.app.b_2;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import com.selretix.bitcoindog.util.DensityUtil;
import com.selretix.blockdog.R;

public abstract class BaseDialog extends DialogFragment {
    private static final String TAG = "BaseDialog";

    private Unbinder unbinder;

    @Override
    @SuppressLint("RestrictedApi")
    public Dialog a(Bundle savedInstanceState) {
        b_2.a_2 builder = new b_2.a_2(m(), R.style.customDialog);
        View contentView = m().getLayoutInflater().inflate(getLayoutRes(), null);
        // Zero spacing lets the content view fill the dialog without padding.
        builder.a(contentView, 0, 0, 0, 0);
        b_2 dialog = builder.b();
        dialog.getWindow().getAttributes().windowAnimations = R.style.PopAnimScale;
        // Views are bound here and released in h(), so the two must stay paired.
        unbinder = ButterKnife.bind(this, contentView);

        initViews(contentView);

        return dialog;
    }

    public void showDialog(k fragmentManager) {
        r transaction = fragmentManager.a();
        // Tagged with the base class name, so every dialog subclass shares one tag.
        transaction.a(this, BaseDialog.class.getSimpleName());
        transaction.d();
    }

    @Override
    public void f() {
        super.f();
        if (null != c() && null != c().getWindow()) {
            // Width is set to the full screen width and -2 is WRAP_CONTENT for the height; this
            // runs after the dialog exists, when its window is available.
            c().getWindow().setLayout(DensityUtil.getScreenWidth(m()), -2);
            c().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    @Override
    public void h() {
        super.h();
        // Throws if the dialog was never created, because unbinder would still be null.
        this.unbinder.unbind();
    }

    protected abstract int getLayoutRes();

    protected abstract void initViews(View view);
}
