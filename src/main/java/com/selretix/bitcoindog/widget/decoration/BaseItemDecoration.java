/*
 * Draws list dividers between RecyclerView rows and reserves space for them. The constructor picks
 * a mode: a colour mode that draws a line whose thickness comes from the size provider, or a
 * drawable mode that uses the theme's list divider. onDraw and getItemOffsets both skip rows
 * without an adapter position, and skip the last row unless showLastDivider is set, so drawing and
 * space agree. Subclasses decide placement through computeBounds and applyOffsets.
 */
package com.selretix.bitcoindog.widget.decoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The generic part of a divider decoration: keeps the builder's paint, colour, drawable and size
 * providers, draws one divider per row where the subclass puts it (computeBounds) and reserves the
 * room the subclass asks for (applyOffsets).
 */
public abstract class BaseItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Line thickness in pixels when a colour is set without a size.
     */
    private static final int DEFAULT_SIZE = 2;

    protected enum DrawType {
        DRAWABLE, COLOR
    }

    protected DrawType drawType;
    /**
     * Dividers overlap the bottom of their row instead of taking room below it.
     */
    protected boolean isHorizontal;
    /**
     * Draws the dividers with a caller's paint; no builder sets one, so it stays null.
     */
    protected PaintProvider paintProvider;
    protected ColorProvider colorProvider;
    protected DimensionProvider dimensionProvider;
    protected DrawableProvider drawableProvider;
    protected boolean showLastDivider;
    protected int margin;

    /**
     * One Paint per decoration, recoloured and resized for each row before drawing.
     */
    private Paint paint;

    protected BaseItemDecoration(BaseBuilder<?> builder) {
        // Setting a colour selects line drawing; otherwise the theme drawable is used.
        if (builder.colorProvider != null) {
            drawType = DrawType.COLOR;
            colorProvider = builder.colorProvider;
            paint = new Paint();
            dimensionProvider = builder.dimensionProvider;
            if (dimensionProvider == null) {
                dimensionProvider = (position, parent) -> DEFAULT_SIZE;
            }
        } else {
            // Without a colour the theme's list divider is drawn, as a ListView would draw it.
            drawType = DrawType.DRAWABLE;
            TypedArray a = builder.context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
            final Drawable divider = a.getDrawable(0);
            // The drawable is read once and shared by every row, and the typed array is recycled
            // as soon as it has been read.
            a.recycle();
            drawableProvider = (position, parent) -> divider;
            // The size provider may stay null here; onDraw does not read it in drawable mode.
            dimensionProvider = builder.dimensionProvider;
        }
        showLastDivider = builder.showLastDivider;
        margin = builder.margin;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null) {
            return;
        }
        int itemCount = adapter.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Rows being removed have no adapter position and are skipped; with 5 items and
            // showLastDivider false, position 4 draws nothing.
            if (position == RecyclerView.NO_POSITION || (!showLastDivider && position >= itemCount - 1)) {
                continue;
            }
            Rect bounds = computeBounds(position, parent, child);
            // A margin of 16 turns bounds from 0 to 1080 into 16 to 1064.
            bounds.left += margin;
            bounds.right -= margin;
            switch (drawType) {
                case DRAWABLE:
                    Drawable drawable = drawableProvider.getDrawable(position, parent);
                    if (drawable != null) {
                        // Bounds are reset on the shared drawable before each row's draw.
                        drawable.setBounds(bounds);
                        drawable.draw(c);
                    }
                    break;
                case COLOR:
                    paint.setColor(colorProvider.getColor(position, parent));
                    paint.setStrokeWidth(dimensionProvider.getStartSize(position, parent));
                    // The line runs from the top-left to the bottom-right corner of the bounds
                    // with the stroke centred on it, so a flat divider comes from bounds whose top
                    // equals their bottom.
                    c.drawLine(bounds.left, bounds.top, bounds.right, bounds.bottom, paint);
                    break;
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (position == RecyclerView.NO_POSITION || adapter == null
                || (!showLastDivider && position >= adapter.getItemCount() - 1)) {
            // Uses the same skip rules as onDraw, so a row without a divider also gets no space.
            outRect.set(0, 0, 0, 0);
            return;
        }
        applyOffsets(outRect, position, parent);
    }

    /**
     * Where the divider below the row at position is drawn.
     */
    protected abstract Rect computeBounds(int position, RecyclerView parent, View view);

    /**
     * The room the divider of the row at position takes.
     */
    protected abstract void applyOffsets(Rect outRect, int position, RecyclerView parent);

    public interface PaintProvider {
        Paint getPaint(int position, RecyclerView parent);
    }

    public interface ColorProvider {
        int getColor(int position, RecyclerView parent);
    }

    /**
     * The thickness of the divider of a row.
     */
    public interface DimensionProvider {
        int getStartSize(int position, RecyclerView parent);
    }

    public interface DrawableProvider {
        Drawable getDrawable(int position, RecyclerView parent);
    }

    /**
     * Self-typed so that chained setters return the subclass builder; the outer class reads its
     * private fields directly.
     */
    public static class BaseBuilder<T extends BaseBuilder> {
        private final Context context;
        private ColorProvider colorProvider;
        private DimensionProvider dimensionProvider;
        private boolean showLastDivider = true;
        private int margin;

        public BaseBuilder(Context context) {
            this.context = context;
        }

        @SuppressWarnings("unchecked")
        private T self() {
            return (T) this;
        }

        public T color(final int color) {
            // Wraps a fixed colour in a provider that ignores position; setColor and
            // setDividerColor are aliases for it.
            return colorProvider((position, parent) -> color);
        }

        public T setColor(int color) {
            return color(color);
        }

        public T setDividerColor(int color) {
            return color(color);
        }

        public T colorProvider(ColorProvider provider) {
            colorProvider = provider;
            return self();
        }

        /**
         * The divider's thickness in pixels.
         */
        public T size(final int size) {
            // Applies to every row; in colour mode it becomes the stroke width.
            dimensionProvider = (position, parent) -> size;
            return self();
        }

        public T setHeight(int height) {
            return size(height);
        }

        public T setDividerHeight(int height) {
            return size(height);
        }

        public T showLastDivider(boolean show) {
            showLastDivider = show;
            return self();
        }

        public T setDrawLast(boolean drawLast) {
            return showLastDivider(drawLast);
        }

        /**
         * Insets the divider by margin pixels at both ends.
         */
        public T margin(int margin) {
            this.margin = margin;
            return self();
        }

        /**
         * A negative margin would widen the divider: -8 would turn 0 to 1080 into -8 to 1088.
         */
        protected void validate() {
            if (margin < 0) {
                throw new IllegalArgumentException("margin must not be negative: " + margin);
            }
        }
    }
}
