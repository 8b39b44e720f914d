/*
 * Lays out and paints section headers for a RecyclerView. getItemOffsets reserves a header's
 * height above each section's first row, unless headers are inline. onDrawOver walks the visible
 * children from the top, painting the header of the first row and of every row that opens a
 * section. Both methods go through getHeader, which reuses one view holder per header id from a
 * cache that is emptied when the adapter reports a full change. headerTop places each header,
 * pinning the first one at the top until the next section's header pushes it upward.
 */
package com.selretix.bitcoindog.widget.sticky;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws a header above the first row of every section (rows sharing a header id) and keeps the
 * header of the top section pinned at the top of the list until the next section pushes it away.
 */
public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    private final StickyHeaderAdapter headerAdapter;
    private final RecyclerView recyclerView;
    private final boolean renderInline;
    /**
     * Keyed by header id, holding one holder per id. The holder is rebound with the current row's
     * position each time it is fetched.
     */
    private final Map<Long, RecyclerView.ViewHolder> headerCache = new HashMap<>();

    StickyHeaderDecoration(StickyHeaderDecorationBuilder builder) {
        headerAdapter = builder.headerAdapter;
        recyclerView = builder.recyclerView;
        renderInline = builder.renderInline;
        if (builder.adapter != null) {
            // Cached headers are bound to the old rows; drop them when the rows change.
            builder.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    // Only the whole-set onChanged clears the cache; range notifications such as
                    // inserts or removals leave it as it is.
                    headerCache.clear();
                }
            });
        }
    }

    /**
     * True when the row at position starts a section.
     */
    private boolean hasHeader(int position) {
        // Compares neighbouring ids, so a section is a run of consecutive rows. Example: ids
        // 1,1,2,1 give headers at positions 0, 2 and 3, and the section at 3 shares its cached
        // holder with the one at 0.
        return position == 0 || headerAdapter.getHeaderId(position - 1) != headerAdapter.getHeaderId(position);
    }

    private View getHeader(RecyclerView parent, int position) {
        long key = headerAdapter.getHeaderId(position);
        RecyclerView.ViewHolder holder = headerCache.get(key);
        if (holder == null) {
            // The builder's RecyclerView is the parent for creating holders when one was given;
            // otherwise the list being decorated is used.
            holder = headerAdapter.onCreateHeaderViewHolder(recyclerView != null ? recyclerView : parent);
            headerCache.put(key, holder);
        }
        headerAdapter.onBindHeaderViewHolder(holder, position);
        View header = holder.itemView;
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        // A positive fixed height in the layout params is used exactly. match_parent,
        // wrap_content, zero or no params let the header measure itself.
        int heightSpec = lp != null && lp.height > 0
                ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // The header is as wide as the list's content area; onDrawOver shifts it right by the left
        // padding so it lines up with the rows.
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
        // Laid out at the origin; where it finally appears comes only from the canvas translation
        // when drawing.
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        return header;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int top = 0;
        // Rows with no adapter position, rows past getCount, and rows inside a section get no
        // extra space.
        if (position != RecyclerView.NO_POSITION && position < headerAdapter.getCount()
                && hasHeader(position) && !renderInline) {
            // Inline headers take no room here because they are painted over the row itself.
            top = getHeader(parent, position).getMeasuredHeight();
        }
        outRect.set(0, top, 0, 0);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        // Tracks the last id drawn in this pass, so one id is drawn at most once per frame even if
        // several visible rows carry it.
        long previousId = RecyclerView.NO_ID;
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= headerAdapter.getCount()) {
                continue;
            }
            long headerId = headerAdapter.getHeaderId(position);
            // The top row always shows its section's header (the pinned one); further rows only
            // when they start a section.
            if (headerId == previousId || (i > 0 && !hasHeader(position))) {
                continue;
            }
            previousId = headerId;
            View header = getHeader(parent, position);
            canvas.save();
            // Headers are drawn in child order, so an incoming header paints over the pinned one
            // while pushing it.
            canvas.translate(parent.getPaddingLeft(), headerTop(parent, child, header, position, i));
            header.draw(canvas);
            canvas.restore();
        }
    }

    private int headerTop(RecyclerView parent, View child, View header, int position, int layoutPos) {
        int headerHeight = header.getHeight();
        // The header's natural place is its own height above the row, or the row's own top when
        // headers are inline.
        int top = (int) child.getY() - (renderInline ? 0 : headerHeight);
        if (layoutPos == 0) {
            // Pinned at the top, pushed up by the next section's header when it arrives.
            int count = parent.getChildCount();
            long currentId = headerAdapter.getHeaderId(position);
            // Scans the visible rows below the top one for the first with a different id. Only
            // that next section can push the pinned header.
            for (int i = 1; i < count; i++) {
                int nextPosition = parent.getChildAdapterPosition(parent.getChildAt(i));
                if (nextPosition != RecyclerView.NO_POSITION && nextPosition < headerAdapter.getCount()
                        && headerAdapter.getHeaderId(nextPosition) != currentId) {
                    View next = parent.getChildAt(i);
                    int nextHeaderTop = (int) next.getY() - (renderInline ? 0 : getHeader(parent, nextPosition).getHeight());
                    // Example: a header 50 high and the next header's top at 30 give -20. The
                    // pinned header is then drawn from -20 to 30, ending exactly where the
                    // incoming one starts.
                    if (nextHeaderTop - headerHeight < 0) {
                        return nextHeaderTop - headerHeight;
                    }
                    break;
                }
            }
            // When nothing pushes, the top header is clamped at 0, so it stays in view even while
            // its row scrolls partly out of the list.
            top = Math.max(0, top);
        }
        return top;
    }
}
