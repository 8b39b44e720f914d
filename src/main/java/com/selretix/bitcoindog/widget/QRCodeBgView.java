/*
 * Draws one corner bitmap four times over the image, rotated 0, 90, 180 and 270 degrees about the
 * view centre, so a single resource frames all four corners of a QR image.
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

public class QRCodeBgView extends AppCompatImageView {
    Bitmap borderBitmap;

    public QRCodeBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        this.borderBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_qrcode_boder);
        this.sourceRect = new Rect(0,0,37,37);
        this.targetRect = new Rect();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passes the width constraint for both dimensions, so the height follows the width.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
    Rect sourceRect;
    Rect targetRect;
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // the same corner bitmap, rotated around the view's centre for each corner
        canvas.drawBitmap(borderBitmap,rotationMatrix(0),null);
        canvas.drawBitmap(borderBitmap,rotationMatrix(90),null);
        canvas.drawBitmap(borderBitmap,rotationMatrix(180),null);
        canvas.drawBitmap(borderBitmap,rotationMatrix(270),null);
    }

    public Matrix rotationMatrix(int degrees){
        Matrix matrix1 = new Matrix();
        // Moves the centre to the origin, rotates, then moves back; in a 400 px square, 90 degrees
        // carries the bitmap's origin from (0,0) to (400,0), the top-right corner.
        matrix1.setTranslate(-getWidth()/2,-getHeight()/2);
        matrix1.postRotate(degrees);
        matrix1.postTranslate(getWidth()/2,getHeight()/2);
        return matrix1;
    }

    }
