/*
 * Base dialog fragment. onCreateDialog inflates the subclass layout into an AlertDialog, binds
 * views and then calls initViews, and onStart widens the window to the full screen width.
 * showDialog adds the fragment under the BaseDialog class name, so every subclass uses the same
 * tag.
 */
package com.selretix.bitcoindog.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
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
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.customDialog);
        View contentView = getActivity().getLayoutInflater().inflate(getLayoutRes(), null);
        // Zero spacing on all sides lets the content fill the dialog with no padding; this
        // overload is restricted, hence the SuppressLint.
        builder.setView(contentView, 0, 0, 0, 0);
        AlertDialog dialog = builder.create();
        dialog.getWindow().getAttributes().windowAnimations = R.style.PopAnimScale;
        // Views are bound here and released in onDestroyView(), so the two must stay paired.
        unbinder = ButterKnife.bind(this, contentView);

        // Runs after binding so subclasses can use bound fields inside initViews.
        initViews(contentView);

        return dialog;
    }

    public void showDialog(FragmentManager fragmentManager) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(this, BaseDialog.class.getSimpleName());
        // commit() is asynchronous, and it throws if called after the activity has saved its
        // state.
        transaction.commit();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (null != getDialog() && null != getDialog().getWindow()) {
            // -2 is WRAP_CONTENT, so the height follows the content, and the transparent
            // background leaves only the inflated layout's own drawing visible.
            getDialog().getWindow().setLayout(DensityUtil.getScreenWidth(getActivity()), -2);
            getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.unbinder.unbind();
    }

    protected abstract int getLayoutRes();

    protected abstract void initViews(View view);
}
