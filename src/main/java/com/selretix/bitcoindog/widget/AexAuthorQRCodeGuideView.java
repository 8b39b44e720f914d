/*
 * Image view that draws one border bitmap over its image four times, turned 0, 90, 180 and 270
 * degrees about the view centre. On a square view, a mark at the bitmap's top-left therefore
 * repeats at all four corners. The bitmap is decoded once in the constructor, and onDraw paints it
 * after the normal image.
 */
package com.selretix.bitcoindog.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.selretix.blockdog.R;

public class AexAuthorQRCodeGuideView extends AppCompatImageView {
    Rect dstRect;
    Bitmap bitmap;

    public AexAuthorQRCodeGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);

        bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_qrcode_boder);
        borderRect = new Rect(0, 0, 37, 37);
        dstRect = new Rect();
    }

    Rect borderRect;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawBitmap(bitmap, getRotateMatrix(0), null);
        canvas.drawBitmap(bitmap, getRotateMatrix(90), null);
        canvas.drawBitmap(bitmap, getRotateMatrix(180), null);
        canvas.drawBitmap(bitmap, getRotateMatrix(270), null);

    }

    /**
     * Moves the centre to the origin, rotates, then moves it back, so the turn pivots on the view
     * centre. On a 200x200 view, 90 degrees maps the bitmap's (0,0) corner to (200,0).
     */
    public Matrix getRotateMatrix(int degree) {
        Matrix matrix = new Matrix();
        matrix.setTranslate(-getWidth() / 2, -getHeight() / 2);
        matrix.postRotate(degree);
        matrix.postTranslate(getWidth() / 2, getHeight() / 2);
        return matrix;
    }
}
