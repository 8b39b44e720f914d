/*
 * Renders a view, a scroll view's children or an activity's window into a new ARGB_8888 bitmap of
 * the given size by drawing the view onto a canvas backed by that bitmap.
 */
package com.selretix.bitcoindog.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ScrollView;

/**
 * Draws views into new bitmaps for the share image; the callers recycle them.
 */
public class ViewCaptureUtils {

    public static Bitmap captureView(View view, int width, int height) {
        // Width and height must be positive, so the view has to be laid out first; at 4 bytes a
        // pixel, 1080 by 1920 takes 8,294,400 bytes.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * The whole content of the scroll view, not only its visible part.
     */
    public static Bitmap captureScrollView(ScrollView scrollView) {
        int height = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            height += scrollView.getChildAt(i).getHeight();
        }
        return captureView(scrollView, scrollView.getWidth(), height);
    }

    /**
     * The activity's window as shown.
     */
    public static Bitmap captureActivity(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        return captureView(decorView, decorView.getWidth(), decorView.getHeight());
    }
}
