/*
 * Returns an unbuilt MaterialDialog builder for an indeterminate progress dialog that shows title
 * as its content text. notCancelable is inverted into cancelable, and useDarkMode chooses the dark
 * or light theme.
 */
package com.selretix.bitcoindog.widget.dialog;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;

public class MaterialDialogFactory {

    public static MaterialDialog.Builder buildDialog(Context context , String title, boolean notCancelable, boolean useDarkMode) {
        return new MaterialDialog.Builder(context)
                .content(title)
                .theme(useDarkMode ? Theme.DARK : Theme.LIGHT)
                .progress(true, 0)
                .cancelable(!notCancelable);
    }

}
