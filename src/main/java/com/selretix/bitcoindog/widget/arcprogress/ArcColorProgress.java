/*
 * Draws a 270-degree arc gauge: a background track, a sweep-gradient progress arc on top of it,
 * the progress number centred inside, and a dot at the arc's leading end. The dot's colour is
 * blended from the same two gradient colours. Defaults set in the constructor are overridden by
 * any XML attributes, and the results are baked into four Paint objects. onDraw depends on
 * arcRect, the shader and colorGradient, and all three are only created in onSizeChanged.
 * setProgress stores the value and requests a redraw.
 */
package com.selretix.bitcoindog.widget.arcprogress;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import com.selretix.blockdog.R;

/**
 * 多色进度条：随着进度的变化,颜色会渐变
 */
public class ArcColorProgress extends View {
    //默认属性值
    /** 起始角度 **/
    private float startAngle = 135f;
    /** 最大进度 */
    private int maxProgress = 100;
    /** 进度 **/
    private int progress;
    /** 进度条背景颜色 **/
    private int bgColor;
    private static final int defaultArcColor = Color.parseColor("#303032");//进度条背景默认颜色
    /** 进度条背景宽度 **/
    private int bgWidth;
    /** 半径 **/
    private int radius;
    /** 进度条渐变色 **/
    private int progressStartColor;
    private static final int gradientStartColor = Color.parseColor("#7600da");//渐变起始色
    private int progressEndColor;
    private static final int gradientEndColor = Color.parseColor("#fdcb05");//渐变结束色
    /** 进度条宽度 **/
    private int progressWidth;
    /** 指示器填充颜色 **/
    private int indicatorFillColor;
    private static final int indicatorColor = Color.parseColor("#FFFFFF");//指示器默认颜色
    /** 指示器半径 **/
    private int indicatorRadius;
    /** 文字颜色 **/
    private int textFillColor;
    private static final int textColor = Color.parseColor("#fdcb05");//文字默认颜色
    /** 文字大小 **/
    private int textSize;

    private Paint bgPaint;
    private Paint progressPaint;
    private Paint textPaint;
    private Paint indicatorPaint;

    private RectF arcRect;

    /**
     * Null until onSizeChanged runs, so it exists only after the view has been laid out.
     */
    ColorGradient colorGradient;

    public ArcColorProgress(Context context) {
        this(context, null);
    }

    public ArcColorProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcColorProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bgColor = defaultArcColor;
        bgWidth = dpToPx(8);
        radius = dpToPx(100);
        progressStartColor = gradientStartColor;
        progressEndColor = gradientEndColor;
        progressWidth = dpToPx(8);
        indicatorFillColor = indicatorColor;
        indicatorRadius = dpToPx(6);
        textFillColor = textColor;
        textSize = spToPx(30);

        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.ArcColorProgress);
        int indexCount = array.getIndexCount();
        // Visits only the attributes actually set in XML; getIndex returns each one's position in
        // R.styleable.ArcColorProgress, which the case numbers match, and every read falls back to
        // the default assigned above.
        for (int i = 0; i < indexCount; i++) {
            int index = array.getIndex(i);
            switch (index) {
                case 0:
                    radius = (int) array.getDimension(index, radius);
                    break;
                case 1:
                    bgColor = array.getColor(index, bgColor);
                    break;
                case 2:
                    bgWidth = (int) array.getDimension(index, bgWidth);
                    break;
                case 3:
                    progressEndColor = array.getColor(index, progressEndColor);
                    break;
                case 4:
                    progressStartColor = array.getColor(index, progressStartColor);
                    break;
                case 5:
                    progressWidth = (int) array.getDimension(index, progressWidth);
                    break;
                case 6:
                    indicatorRadius = (int) array.getDimension(index, indicatorRadius);
                    break;
                case 7:
                    indicatorFillColor = array.getColor(index, indicatorFillColor);
                    break;
                case 8:
                    textFillColor = array.getColor(index, textFillColor);
                    break;
                case 9:
                    textSize = (int) array.getDimension(index, textSize);
                    break;
            }
        }

        array.recycle();

        // Paints are built once from the resolved values, so this call must follow the attribute
        // loop.
        initPaints();
    }


    private void initPaints() {
        // 背景弧画笔
        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setDither(true);
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(bgWidth);
        bgPaint.setColor(bgColor);
        bgPaint.setStrokeCap(Paint.Cap.ROUND);

        // 进度弧画笔
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setDither(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(progressWidth);
        progressPaint.setColor(progressStartColor);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        // 指示器画笔
        indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setDither(true);
        indicatorPaint.setStyle(Paint.Style.FILL);
        indicatorPaint.setColor(indicatorFillColor);

        // 文字画笔
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(textFillColor);
        textPaint.setTextSize(textSize);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // 取bgWidth与progressWidth中的较大值
        int maxStrokeWidth = Math.max(bgWidth, progressWidth);

        // Any mode other than EXACTLY is replaced by the arc's own size: padding on both sides,
        // the diameter and one full stroke width (half on each side). With the 100dp and 8dp
        // defaults this is 208dp plus padding.
        if (widthMode != MeasureSpec.EXACTLY) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(getPaddingLeft() + radius * 2 + maxStrokeWidth + getPaddingRight(), MeasureSpec.EXACTLY);
        }
        if (heightMode != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(getPaddingTop() + radius * 2 + maxStrokeWidth + getPaddingBottom(), MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Built from radius rather than w or h, so a larger exact size leaves the arc at its
        // configured size, anchored at the top-left padding.
        arcRect = new RectF(0, 0, radius * 2, radius * 2);

        // 设置进度渐变色
        Shader shader = new SweepGradient(radius, radius,
                new int[]{progressStartColor, progressEndColor}, new float[]{0f, 0.75f});
        // The gradient centre is the arc centre, and stop 0.75 is 270 of 360 degrees, so the
        // colour reaches the end colour exactly where the sweep ends. The matrix turns the
        // gradient from 0 degrees to startAngle minus 2 * bgWidth / (PI * radius) radians; for
        // example, bgWidth 24 and radius 300 give about 2.9 degrees, a rotation of about 132.1.
        double angle = Math.toDegrees((float) (bgWidth / Math.PI * 2 / radius));
        Matrix matrix = new Matrix();
        matrix.postRotate((float) (startAngle - angle), radius, radius);
        // The offset places the seam, where the end colour jumps back to the start colour, behind
        // the arc start, so the rounded start cap is painted in the start colour.
        shader.setLocalMatrix(matrix);
        progressPaint.setShader(shader);

        // 设置指示器渐变
        colorGradient = new ColorGradient(progressStartColor, progressEndColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.save();
        // Offsetting by padding plus half the wider stroke keeps strokes centred on arcRect's edge
        // from being clipped at the top and left; onMeasure reserved the other half on the right
        // and bottom.
        float halfStroke = Math.max(bgWidth, progressWidth) / 2f;
        canvas.translate(getPaddingLeft() + halfStroke, getPaddingTop() + halfStroke);

        // 绘制背景弧
        canvas.drawArc(arcRect, startAngle, 270, false, bgPaint);
        // 绘制进度
        canvas.drawArc(arcRect, startAngle, progress * 270f / maxProgress, false, progressPaint);

        //绘制进度数值
        String progressStr = "" + progress;
        // x is the centre minus half the text width. Because ascent is negative, subtracting
        // (descent + ascent) / 2 from the centre moves the baseline down so that the glyphs'
        // vertical middle sits on the centre.
        float textWidth = textPaint.measureText(progressStr);
        //文字垂直居中的偏移量
        float baseLine = (textPaint.descent() + textPaint.ascent()) / 2;
        //绘制文字 原点 左下角
        canvas.drawText(progressStr, radius - textWidth / 2, radius - baseLine, textPaint);

        //计算指示器的坐标
        float indicatorTheta;//指示器当前角度
        // Converts the sweep into an angle measured clockwise from 12 o'clock, as the sin/cos
        // below expect. With a maximum of 100, progress 0 gives 0 + 225 = 225 (the lower-left
        // start), 50 gives a sweep of 135 and so 0 (the top), and 100 gives 270 - 135 = 135.
        if (progress * 270f / maxProgress >= startAngle) {
            indicatorTheta = (progress * 270f / maxProgress - startAngle);
        } else {
            indicatorTheta = (progress * 270f / maxProgress + (360 - startAngle));
        }
        // Theta 225 gives about (0.29r, 1.71r), the arc's start point on the stroke's centre line.
        float x = (float) Math.abs(radius + radius * Math.sin((float) Math.abs(indicatorTheta * Math.PI / 180)));
        float y = (float) Math.abs(radius - radius * Math.cos((float) Math.abs(indicatorTheta * Math.PI / 180)));

        //绘制指示器
        indicatorPaint.setColor(colorGradient.interpolate((float) progress / maxProgress));
        canvas.drawCircle(x, y, indicatorRadius, indicatorPaint);

        canvas.restore();
    }

    /**
     * Not clamped: values above maxProgress sweep past 270 degrees.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * Truncates toward zero, so 8dp gives 12 at density 1.5 and 10 at 1.33.
     */
    protected int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()
        );
    }

    protected int spToPx(int sp) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics()
        );
    }

}
