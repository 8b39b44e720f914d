package com.selretix.bitcoindog.widget.dialog;

import android.content.Context;

import com.afollestad.materialdialogs.f;
import com.afollestad.materialdialogs.i;

public class MaterialDialogFactory {

    /**
     * notCancelable is inverted, so passing true makes the dialog impossible to cancel.
     */
    public static f.a_2 buildDialog(Context context , String title, boolean notCancelable, boolean useDarkMode) {
        return new f.a_2(context)
                .b(title)
                .a(useDarkMode ? i.DARK : i.LIGHT)
                .a(true, 0)
                .a(!notCancelable);
    }

}
