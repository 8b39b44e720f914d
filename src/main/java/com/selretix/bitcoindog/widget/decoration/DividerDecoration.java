/*
 * Places a divider under each RecyclerView item, inset from both sides by a SizeProvider, as
 * either a paint line or a drawable, depending on the base class's providers. computeBounds
 * positions the divider from the item's bottom edge and margin, and applyOffsets reserves room
 * beneath the item. Both take the thickness from getSize, so the two stay in step. The Builder
 * collects the providers and creates the decoration in build.
 */
package com.selretix.bitcoindog.widget.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerDecoration extends BaseItemDecoration {

    private SizeProvider sizeProvider;

    protected DividerDecoration(Builder builder) {
        super(builder);
        sizeProvider = builder.sizeProvider;
    }

    @Override
    protected Rect computeBounds(int position, RecyclerView parent, View view) {
        Rect bounds = new Rect(0, 0, 0, 0);

        // Adding translation keeps the divider with items that are moved, such as during item
        // animations.
        int translationX = (int) ViewCompat.getTranslationX(view);
        int translationY = (int) ViewCompat.getTranslationY(view);
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();

        // The start inset is added on the left and the end inset subtracted on the right; for
        // example, width 1080, no padding and setSize(16) give 16 to 1064.
        bounds.left = parent.getPaddingLeft() + sizeProvider.getStartSize(position, parent) + translationX;
        bounds.right = parent.getWidth() - parent.getPaddingRight() - sizeProvider.getEndSize(position, parent) + translationX;

        int size = getSize(position, parent);
        if (drawType == DrawType.DRAWABLE) {
            // With isHorizontal, the drawable fills the last size pixels above the margin-adjusted
            // bottom, overlapping the item, since no gap is reserved; otherwise it fills the
            // reserved gap.
            if (isHorizontal) {
                bounds.bottom = view.getBottom() + lp.bottomMargin + translationY;
                bounds.top = bounds.bottom - size;
            } else {
                bounds.top = view.getBottom() + lp.bottomMargin + translationY;
                bounds.bottom = bounds.top + size;
            }
        } else {
            // Paint lines get a zero-height rect on the stroke's centre line. With size 4, it sits
            // 2px above the edge when isHorizontal, and otherwise at the middle of the 4px gap.
            if (isHorizontal) {
                bounds.top = view.getBottom() + lp.bottomMargin - (size / 2) + translationY;
            } else {
                bounds.top = view.getBottom() + lp.bottomMargin + (size / 2) + translationY;
            }
            bounds.bottom = bounds.top;
        }

        return bounds;
    }

    @Override
    protected void applyOffsets(Rect outRect, int position, RecyclerView parent) {
        // Only the non-isHorizontal case pushes the next item down, by the size the divider is
        // placed with.
        if (isHorizontal) {
            outRect.set(0, 0, 0, 0);
        } else {
            outRect.set(0, 0, 0, getSize(position, parent));
        }
    }

    /**
     * The first non-null provider wins: paint stroke width truncated to int, then the dimension
     * start size, then the drawable's intrinsic height. With none set, layout and drawing fail
     * with a RuntimeException.
     */
    private int getSize(int position, RecyclerView parent) {
        if (paintProvider != null) {
            return (int) paintProvider.getPaint(position, parent).getStrokeWidth();
        } else if (dimensionProvider != null) {
            return dimensionProvider.getStartSize(position, parent);
        } else if (drawableProvider != null) {
            return drawableProvider.getDrawable(position, parent).getIntrinsicHeight();
        } else {
            throw new RuntimeException("failed to get size");
        }
    }

    /**
     * Builds a Divider Decoration
     */
    public static class Builder extends BaseItemDecoration.BaseBuilder<Builder> {

        /**
         * The default insets are zero, so the divider spans the parent's padded width.
         */
        private SizeProvider sizeProvider = new SizeProvider() {
            @Override
            public int getStartSize(int position, RecyclerView parent) {
                return 0;
            }

            @Override
            public int getEndSize(int position, RecyclerView parent) {
                return 0;
            }
        };

        public Builder(Context context) {
            super(context);
        }

        public Builder setSize(final int start, final int end) {
            return setSizeProvider(new SizeProvider() {
                @Override
                public int getStartSize(int position, RecyclerView parent) {
                    return start;
                }

                @Override
                public int getEndSize(int position, RecyclerView parent) {
                    return end;
                }
            });
        }

        public Builder setSize(final int size) {
            return setSize(size, size);
        }

        /**
         * Replaces whatever provider an earlier setSize call installed.
         */
        public Builder setSizeProvider(SizeProvider sizeProvider) {
            this.sizeProvider = sizeProvider;
            return this;
        }

        /**
         * Builds a Divider Decoration
         */
        public DividerDecoration build() {
            validate();
            return new DividerDecoration(this);
        }

    }

    /**
     * Provides the start and end insets of the drawn item decoration
     */
    public interface SizeProvider {
        int getStartSize(int position, RecyclerView parent);

        int getEndSize(int position, RecyclerView parent);
    }
}
