/*
 * Blurs the bitmap an ImageView currently shows and replaces it. The image is downscaled by SCALE,
 * blurred by a horizontal and then a vertical boxBlur pass over packed ARGB ints, tinted with the
 * overlay colour and set back. Both passes write into the same pixels array, so the second blurs
 * the output of the first, which gives a 2-D blur.
 */
package com.selretix.bitcoindog.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class BlurUtils {
    // The image is blurred at 1/SCALE of its size; the ImageView scales it back up.
    private static final int SCALE = 8;

    /**
     * Blurs the image shown in the view by the radius (px of the full-size image) and lays the
     * ARGB overlay colour over it.
     */
    public static void blur(Context context, ImageView view, float radius, int overlayColor) {
        Drawable drawable = view.getDrawable();
        // A drawable that is not a bitmap, or that has no bitmap, leaves the view unchanged.
        if (!(drawable instanceof BitmapDrawable) || ((BitmapDrawable) drawable).getBitmap() == null) {
            return;
        }
        Bitmap source = ((BitmapDrawable) drawable).getBitmap();
        // For example, 1080x1920 becomes 135x240; max keeps images narrower than 8 px at one
        // pixel.
        int width = Math.max(1, source.getWidth() / SCALE);
        int height = Math.max(1, source.getHeight() / SCALE);
        // The copy is mutable ARGB_8888 so that setPixels and the Canvas can write to it; the
        // source bitmap is never modified.
        Bitmap small = Bitmap.createScaledBitmap(source, width, height, true).copy(Bitmap.Config.ARGB_8888, true);
        // A radius of 25 gives 25/8 = 3.125, which rounds to 3. The window is then 7 small pixels
        // wide, about 56 full-size pixels.
        int r = Math.max(1, Math.round(radius / SCALE));
        int[] pixels = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        boxBlur(pixels, width, height, r, true);
        boxBlur(pixels, width, height, r, false);
        small.setPixels(pixels, 0, width, 0, 0, width, height);
        new Canvas(small).drawColor(overlayColor);
        view.setImageBitmap(small);
    }

    /**
     * One pass of a box blur along rows (horizontal) or columns, averaging 2r+1 pixels clamped at
     * the edges.
     */
    private static void boxBlur(int[] pixels, int width, int height, int r, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        // Each line is copied first because results are written back into pixels; reading pixels
        // directly would average values already blurred.
        int[] line = new int[length];
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < length; i++) {
                line[i] = pixels[horizontal ? l * width + i : i * width + l];
            }
            for (int i = 0; i < length; i++) {
                int a = 0, red = 0, g = 0, b = 0;
                for (int k = -r; k <= r; k++) {
                    // Clamping repeats the edge pixel. With r=3 at i=0 the indices are
                    // 0,0,0,0,1,2,3, so the edge pixel weighs 4 of 7.
                    int p = line[Math.min(length - 1, Math.max(0, i + k))];
                    // The unsigned shift keeps alpha of 0x80 and above positive; the other
                    // channels are masked to 8 bits.
                    a += p >>> 24;
                    red += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                }
                int n = 2 * r + 1;
                // Each channel sum is at most 255*n, and integer division rounds each average
                // down.
                pixels[horizontal ? l * width + i : i * width + l] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
