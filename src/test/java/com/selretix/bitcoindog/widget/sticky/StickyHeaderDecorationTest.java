/*
 * LetterAdapter serves as both the RecyclerView adapter and the StickyHeaderAdapter, using the
 * first letter of each country as its header id, so the five rows form sections A, B and C. The
 * test lays the list out at a fixed 480 by 800 size, then compares each row's top inset from
 * getItemOffsets and the children's real tops against sums of the fixed header and row heights.
 */
package com.selretix.bitcoindog.widget.sticky;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** Rows that share a header id form one section, and only the first row of a section gets a header. */
@RunWith(RobolectricTestRunner.class)
public class StickyHeaderDecorationTest {

    private static final int HEADER_HEIGHT = 30;
    private static final int ROW_HEIGHT = 50;

    static class LetterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyHeaderAdapter {
        final String[] rows = {"Albania", "Andorra", "Belgium", "Chile", "China"};

        /**
         * Fixed-height layout params make every row and header exactly one known height, which the
         * expected tops depend on.
         */
        private static RecyclerView.ViewHolder holder(ViewGroup parent, int height) {
            TextView view = new TextView(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return holder(parent, ROW_HEIGHT);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(rows[position]);
        }

        @Override
        public int getItemCount() {
            // RecyclerView asks getItemCount and the header adapter asks getCount; both must give
            // the same row count.
            return getCount();
        }

        @Override
        public int getCount() {
            return rows.length;
        }

        @Override
        public long getHeaderId(int position) {
            // The char widens to long, so rows starting with the same letter share one header id.
            return rows[position].charAt(0);
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
            return holder(parent, HEADER_HEIGHT);
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(rows[position].substring(0, 1));
        }
    }

    @Test
    public void headersGroupRowsBySection() {
        Context context = RuntimeEnvironment.getApplication();
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        LetterAdapter adapter = new LetterAdapter();
        list.setAdapter(adapter);
        StickyHeaderDecoration decoration = new StickyHeaderDecorationBuilder()
                .setAdapter(adapter)
                .setFlag(false)
                .setRecyclerView(list)
                .setHeaderAdapter(adapter)
                .build();
        list.addItemDecoration(decoration);
        // Measuring and laying out by hand sizes the list without a window; 3 headers of 30 plus 5
        // rows of 50 need 340 of the 800 pixels, so all five rows are laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        assertEquals(5, list.getChildCount());
        // Albania opens A, Andorra continues it, Belgium opens B, Chile opens C, China continues
        // it.
        int[] expectedTops = {HEADER_HEIGHT, 0, HEADER_HEIGHT, HEADER_HEIGHT, 0};
        for (int i = 0; i < expectedTops.length; i++) {
            Rect offsets = new Rect();
            decoration.getItemOffsets(offsets, list.getChildAt(i), list, new RecyclerView.State());
            assertEquals("row " + i, expectedTops[i], offsets.top);
        }
        // A, A | B | C, C: each section starts below its own header.
        assertEquals(HEADER_HEIGHT, list.getChildAt(0).getTop());
        // Andorra sits under A's header and Albania: 30 + 50 = 80.
        assertEquals(HEADER_HEIGHT + ROW_HEIGHT, list.getChildAt(1).getTop());
        // Belgium sits below two headers and two rows: 60 + 100 = 160.
        assertEquals(2 * HEADER_HEIGHT + 2 * ROW_HEIGHT, list.getChildAt(2).getTop());
    }
}
