/*
 * Shifts a header view upward as a RecyclerView scrolls and as a SmartRefreshLayout footer is
 * pulled, clamping the shift between 0 and -offsetLimit. It also swaps the card background of the
 * first list item depending on whether a pull-down header is at rest. setHeader stores the header
 * and adds the scroll listener. bindRefreshLayout calls setHeader and then listens to header and
 * footer movement. Each call to setHeader adds a further scroll listener.
 */
package com.selretix.bitcoindog.control.helper;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selretix.bitcoindog.ui.layoutmanger.ScrollLinearLayoutManager;
import com.selretix.bitcoindog.widget.PopuListViewImpl;
import com.selretix.blockdog.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class HeaderScrollHelper {


    private ScrollLinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
   private   View header;
  /**
   * Holds 45 only until the constructor replaces it with the result of c_2.a; every clamp uses the
   * replaced value.
   */
  private   int offsetLimit = 45;
    /**
     * Optional; when null, header release offsets are not forwarded.
     */
    PopuListViewImpl popupListView;


    public HeaderScrollHelper(RecyclerView recyclerView, ScrollLinearLayoutManager layoutManager) {
        this.recyclerView = recyclerView;
        this.layoutManager = layoutManager;
        offsetLimit = com.hss01248.dialog.c_2.a(offsetLimit);
    }

    public void setHeader(View header) {
        this.header = header;
        bindScrollListener();
    }

    public void setPopupListView(PopuListViewImpl popupListView) {
        this.popupListView = popupListView;
    }


    private void updateHeaderBackground(final boolean isClosed) {
        // Without attached children there is no card to restyle.
        if (recyclerView == null || recyclerView.getChildCount() < 1) {
            return;
        }
        View v = recyclerView.getChildAt(0);
        // Only restyles when the first attached child is the lin_header view; other first rows are
        // left alone.
        if (v!=null&&v.getId() == R.id.lin_header) {
            View headerCard = v.findViewById(R.id.lin_header_body);
            // Offset 0 (closed) uses the fully rounded background; any other offset uses the
            // variant without top rounding.
            headerCard.setBackgroundResource(isClosed  ? R.drawable.bg_radius_4_black_303032:R.drawable.bg_radius_4_no_top_black_303032);
        }
    }

    public void bindRefreshLayout(View header, SmartRefreshLayout refreshLayout,final boolean isCanTranslation) {
       setHeader(header);
        refreshLayout.setOnMultiListener(new com.scwang.smart.refresh.layout.simple.SimpleMultiListener() {
            @Override
            public void onHeaderMoving(com.scwang.smart.refresh.layout.api.RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                // Releasing also forwards the offset to the popup list; dragging only restyles the
                // card.
                if (!isDragging) { headerReleasing(header, percent, offset, headerHeight, extendHeight); return; }
                updateHeaderBackground(offset == 0);
            }

            // Pulling and releasing share onHeaderMoving; this is its releasing half.
            private void headerReleasing(com.scwang.smart.refresh.layout.api.RefreshHeader header, float percent, int offset, int headerHeight, int extendHeight) {
                updateHeaderBackground(offset == 0);
                if(popupListView!=null){
                    popupListView.applyOffset(offset);
                }
            }

            @Override
            public void onFooterMoving(com.scwang.smart.refresh.layout.api.RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int extendHeight) {
                if (!isDragging) { footerReleasing(footer, percent, offset, footerHeight, extendHeight); return; }
                if(isCanTranslation){
                    // A footer pulled up by 30 gives scrollHeader(-30), which translateHeader
                    // clamps to -offsetLimit if larger.
                    scrollHeader(-offset);
                }
            }

            // The releasing half of onFooterMoving.
            private void footerReleasing(com.scwang.smart.refresh.layout.api.RefreshFooter footer, float percent, int offset, int footerHeight, int extendHeight) {
                if(isCanTranslation){
                    // On release the header is asked to return to 0, unless scrollHeader's early
                    // return applies.
                    scrollHeader(0);
                }
            }

            // The remaining callbacks are empty; only the moving events drive the header.
            @Override
            public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {

            }

            @Override
            public void onStateChanged(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout, com.scwang.smart.refresh.layout.constant.RefreshState oldState, com.scwang.smart.refresh.layout.constant.RefreshState newState) {

            }


            @Override
            public void onFooterStartAnimator(com.scwang.smart.refresh.layout.api.RefreshFooter footer, int footerHeight, int extendHeight) {

            }

            @Override
            public void onFooterFinish(com.scwang.smart.refresh.layout.api.RefreshFooter footer, boolean success) {

            }

            @Override
            public void onHeaderStartAnimator(com.scwang.smart.refresh.layout.api.RefreshHeader header, int headerHeight, int extendHeight) {

            }

            @Override
            public void onHeaderFinish(com.scwang.smart.refresh.layout.api.RefreshHeader header, boolean success) {

            }
        });

    }
   private void bindScrollListener() {
        // Without both references no listener is added, so the header never follows list
        // scrolling.
        if (recyclerView == null || layoutManager == null) {
            return;
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The header follows the negated value of getItemsHeightBefore, so a larger value
                // moves it further up.
                int distancePx = -layoutManager.getItemsHeightBefore();
                translateHeader(distancePx);
            }
        });
    }

   private void translateHeader(int offset) {
        if (header == null) {
            return;
        }

        int yOffset;
        // With offsetLimit 45: offset 10 gives 0, -20 gives -20, -100 gives -45.
        if (offset > 0) {
            yOffset = 0;
        } else if (offset < -offsetLimit) {
            yOffset = -offsetLimit;
        } else {
            yOffset = offset;
        }
        header.setTranslationY(yOffset);
    }



    private void scrollHeader(int scrollY) {
        // When the header is already fully raised and getItemsHeightBefore is nonzero, footer
        // movement leaves it in place; header must already be set, as bindRefreshLayout ensures.
        if (header.getTranslationY() <= -offsetLimit&&layoutManager.getItemsHeightBefore()!=0) {
            return;
        }
        translateHeader(scrollY);
    }

}
