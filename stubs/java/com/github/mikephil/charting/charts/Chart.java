// Stand-in for the chart library (MPAndroidChart 3.0.x fork, a renderer): plain replacement written from its callers.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.h;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.e.d_2;
import com.github.mikephil.charting.k.j;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.renderer.DataRenderer;

/**
 * Base of all charts: a view that keeps the data, x axis, legend, description, highlight and
 * touch settings the code gives it, and shows the no-data text while it has no data.
 * The one-letter protected fields are the names the code's own subclass uses.
 */
public abstract class Chart<T extends ChartData<?>> extends ViewGroup {
    protected T mData;
    /** mXAxis */
    protected h H;
    /** mViewPortHandler */
    protected j Q;
    /** mChartTouchListener */
    protected ChartTouchListener M;
    /** mRenderer */
    protected DataRenderer O;
    /** mAnimator */
    protected ChartAnimator R;
    /** mIndicesToHighlight */
    protected d_2[] S;
    private Legend mLegend;
    private Description mDescription;
    private Paint mInfoPaint;
    private String mNoDataText = "No chart data available.";
    private OnChartGestureListener mGestureListener;
    private boolean mTouchEnabled = true;
    private boolean mDragDecelerationEnabled = true;
    private float mDragDecelerationFrictionCoef = 0.9f;
    protected float mExtraTopOffset, mExtraRightOffset, mExtraBottomOffset, mExtraLeftOffset;

    public Chart(Context context) {
        super(context);
        a();
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        a();
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        a();
    }

    /** init() */
    protected void a() {
        setWillNotDraw(false);
        Q = new j();
        R = new ChartAnimator();
        H = new h();
        mLegend = new Legend();
        mDescription = new Description();
        mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mInfoPaint.setColor(Color.rgb(247, 189, 51));
        mInfoPaint.setTextAlign(Paint.Align.CENTER);
        // This text is fixed at 36 pixels here, while the library sizes the no-data text as 12 dp
        // converted to pixels.
        mInfoPaint.setTextSize(36f);
    }

    public void setData(T data) {
        mData = data;
        S = null;
        h();
        invalidate();
    }

    public T getData() {
        return mData;
    }

    /** notifyDataSetChanged(): recomputes ranges and offsets from the current data. */
    public abstract void h();

    /** clear(): drops the data and the highlight. */
    public void x() {
        mData = null;
        S = null;
        invalidate();
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public j getViewPortHandler() {
        return Q;
    }

    public h getXAxis() {
        return H;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setDescription(Description description) {
        mDescription = description;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public boolean isTouchEnabled() {
        return mTouchEnabled;
    }

    public void setDragDecelerationEnabled(boolean enabled) {
        mDragDecelerationEnabled = enabled;
    }

    public boolean isDragDecelerationEnabled() {
        return mDragDecelerationEnabled;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        mDragDecelerationFrictionCoef = Math.max(0f, Math.min(coef, 0.999f));
    }

    public float getDragDecelerationFrictionCoef() {
        return mDragDecelerationFrictionCoef;
    }

    public void setOnChartGestureListener(OnChartGestureListener listener) {
        mGestureListener = listener;
    }

    public OnChartGestureListener getOnChartGestureListener() {
        return mGestureListener;
    }

    public ChartTouchListener getOnTouchListener() {
        return M;
    }

    public void setExtraTopOffset(float offset) {
        mExtraTopOffset = offset;
    }

    public void setExtraRightOffset(float offset) {
        mExtraRightOffset = offset;
    }

    public void setExtraBottomOffset(float offset) {
        mExtraBottomOffset = offset;
    }

    public void setExtraLeftOffset(float offset) {
        mExtraLeftOffset = offset;
    }

    /** valuesToHighlight() */
    public boolean z() {
        return S != null && S.length > 0 && S[0] != null;
    }

    /** Highlights one entry (null clears the highlight) and redraws. */
    public void highlightValue(d_2 highlight) {
        // Any non-null highlight is kept as given; the library first looks the entry up in the
        // data and clears the highlight when none is found.
        S = highlight == null ? null : new d_2[]{highlight};
        invalidate();
    }

    /** getMarkerPosition(Highlight): where the highlighted entry is drawn. */
    protected float[] a(d_2 highlight) {
        return new float[]{highlight.c(), highlight.k()};
    }

    /** drawMarkers(Canvas): the code's subclass draws its own markers; no marker is set here. */
    protected void a(Canvas canvas) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null && mNoDataText != null) {
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mInfoPaint);
        }
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        // Every size is passed through here, without the library's check that width and height are
        // both above 0 and below 10000 before the viewport is set.
        Q.setChartDimens(width, height);
        h();
        super.onSizeChanged(width, height, oldWidth, oldHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int n = 0; n < getChildCount(); n++) {
            getChildAt(n).layout(l, t, r, b);
        }
    }
}
