/*
 * Adds and draws divider gaps for a three-column RecyclerView grid. getItemOffsets reserves space
 * only for items laid out by StaggeredGridLayoutManager: the middle column gets a gap of
 * dividerWidth on both sides, and every row after the first gets one on top. When drawEnabled is
 * set, onDrawOver paints filled rectangles into those gaps, vertical ones first and then
 * horizontal ones. For each child it calls getItemOffsets again to find where a gap exists. The
 * row and column logic assumes exactly three spans.
 */
package com.selretix.bitcoindog.ui.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.selretix.blockdog.R;

/**
 * RecyclerView 网格项之间的分割线
 */
public class ItemDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * 分割线的宽度(横向和纵向拥有相同的值)
     */
    private int dividerWidth;

    /**
     * 是否绘制分割线
     */
    private boolean drawEnabled = true;

    private boolean drawOuter = true;

    /**
     * 是否绘制最后一条分割线
     */
    private boolean includeLastDivider = true;

    /**
     * 绘制分割线的画笔
     */
    private Paint dividerPaint;

    /**
     * 分割线一半的宽度
     */
    private int halfWidth;

    /**
     * @param context 用来访问资源的上下文
     * @param dividerW 分割线的宽度
     */
    public ItemDividerDecoration(Context context, int dividerW) {
        super();
        this.dividerPaint = new Paint();
        this.dividerWidth = dividerW;
        // The colour comes from an app resource, so the context must be able to resolve it.
        this.dividerPaint.setColor(ContextCompat.getColor(context, R.color.line_white));
        this.dividerPaint.setAntiAlias(true);
        this.dividerPaint.setStrokeWidth(dividerW);
        this.halfWidth = dividerW / 2;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view,
                                  RecyclerView parent,
                                  RecyclerView.State state) {
        // Items with other layout params get no offsets, and outRect keeps whatever values it
        // arrived with.
        if (!(view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams)) {
            return;
        }
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        // Positions 0 to 2 form the first row: with dividerWidth 4, position 4 in span 1 gets left
        // 4, right 4 and top 4, while position 1 in span 1 gets top 0.
        boolean isFirstRow = layoutParams.getViewLayoutPosition() < 3; // 前三项位于第一行
        // A span index outside 0 to 2 matches no case, so left, right and bottom stay untouched
        // and only top is set below.
        switch (layoutParams.getSpanIndex()){  // 得到span的索引,可以根据不同的span给之设置不同的左右边界分割线
            case 0: // 第一列
                outRect.left = 0;
                outRect.right = 0;
                outRect.bottom = 0;
                break;
            case 1: // 第二列
                outRect.left = dividerWidth;
                outRect.right = dividerWidth;
                outRect.bottom = 0;
                break;
            case 2: // 第三列
                outRect.left = 0;
                outRect.right = 0;
                outRect.bottom = 0;
                break;
        }
        // 不是第一行才需要上边框
        outRect.top = isFirstRow ? 0 : dividerWidth;
    }

    @Override
    public void onDrawOver(Canvas c,
                           RecyclerView parent,
                           RecyclerView.State state) {
        // Drawing in onDrawOver puts the dividers on top of the item views rather than beneath
        // them.
        if(drawEnabled){
            drawVerticalDividers(c, parent,state);
            drawHorizontalDividers(c, parent,state);
        }
    }

    /**
     * 绘制垂直分割线
     */
    public void drawVerticalDividers(Canvas c,
                                 RecyclerView parent,
                                 RecyclerView.State state){

        int childCount = parent.getChildCount();
        RecyclerView.Adapter adapter = parent.getAdapter();

        if (adapter == null) return;

        int itemCount = adapter.getItemCount();

        Rect bounds = new Rect();
        int currentRow=-1;
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int itemPosition = params.getViewLayoutPosition();

            // Children are expected in rising adapter order. A child at a lower position than the
            // last one handled is skipped, as is one in a later span group of a GridLayoutManager.
            if (isNotFirstRow(itemPosition, parent) || itemPosition < currentRow) {
                continue;
            }
            currentRow = itemPosition;
            Rect outRect = new Rect();
            getItemOffsets(outRect, child, parent, state);



            // A non-zero right offset marks a gap to the child's right. It is filled by a
            // rectangle dividerWidth wide that spans the child's height including margins.
            if (outRect.right != 0) {
                int top = child.getTop() - params.topMargin;
                int bottom = child.getBottom() + params.bottomMargin;
                int left = child.getRight() + params.rightMargin;
                int right = left + dividerWidth;
                bounds.set(left, top, right, bottom);
                c.drawRect(bounds, dividerPaint);
            }

            // 绘制左边框
            if (outRect.left != 0) {
                int top = child.getTop() - params.topMargin;
                // The left divider reaches dividerWidth lower to meet the next row's top gap, but
                // not near the end. With 10 items the limit is 7 when includeLastDivider is true
                // and 6 when false, and only positions below the limit are extended.
                int bottom = child.getBottom() + params.bottomMargin + (itemPosition < itemCount - (includeLastDivider ? 3 : 4) ? dividerWidth : 0);
                int left = child.getLeft() - params.leftMargin - dividerWidth;
                int right = left + dividerWidth;
                bounds.set(left, top, right, bottom);
                c.drawRect(bounds, dividerPaint);
            }
        }
    }

    /**
     * GridLayoutManager 下该项的 span 索引大于 0 时返回 true
     */
    private boolean isNotFirstRow(int itemPosition, RecyclerView parent) {
        // Only a GridLayoutManager can yield true; under any other layout manager every item
        // passes. The check uses the span group index, which is the row: with three spans of size
        // one, position 4 falls in group 1.
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) parent.getLayoutManager();
            GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
            int cols = gridLayoutManager.getSpanCount();
            if (spanSizeLookup.getSpanGroupIndex(itemPosition,cols) > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 绘制水平分割线
     */
    public void drawHorizontalDividers(Canvas c,
                                 RecyclerView parent,
                                 RecyclerView.State state){
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null) return;

        int itemCount = adapter.getItemCount();
        int childCount = parent.getChildCount();
        Rect bounds = new Rect();
        int currentRow = -1;

        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int itemPosition = params.getViewLayoutPosition();
            // currentRow advances for every child not skipped here, so a later child at a lower
            // position is ignored.
            if (itemPosition < currentRow) {
                continue;
            }
            if (!isNotFirstRow(itemPosition, parent)) {
                // 判断是否为最后一行并未开启绘制最后一行分割线
                if (!includeLastDivider && (itemPosition == itemCount - 1)) {
                    break;
                }
                Rect outRect = new Rect();
                getItemOffsets(outRect, child, parent, state);
                int left = child.getLeft() - params.leftMargin;
                // The width runs from the child's left margin edge to its right margin edge plus
                // the right gap, so a middle-column divider also covers the vertical gap beside
                // it.
                int right = child.getRight() + params.rightMargin + outRect.right;
                // The rectangle fills the top gap just above the child: with outRect.top 4 and a
                // child top of 100 it covers 96 to 100, while a first-row item gets zero height.
                int top = child.getTop() - outRect.top;
                int bottom = top + outRect.top;
                bounds.set(left, top, right, bottom);
                c.drawRect(bounds, dividerPaint);
            }
            currentRow = itemPosition;
        }
    }
}
