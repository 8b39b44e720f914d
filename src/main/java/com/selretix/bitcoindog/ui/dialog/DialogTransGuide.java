/*
 * Shows a dialog pinned to the bottom of the screen and sized to fill it, holding a pager of guide
 * images under a tab strip, plus an author link. onCreateDialog sets up the window and
 * onCreateView inflates the layout. onViewCreated then binds the views, installs GuidePagerAdapter
 * and hooks the strip to the pager. The image set is chosen once: Chinese when
 * PriceColorUtils.isChineseLocale is true, English otherwise. Every dismissal releases the
 * bindings through unbindViews.
 */
package com.selretix.bitcoindog.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.selretix.bitcoindog.ui.activity.AuthorMangerActivity;
import com.selretix.bitcoindog.util.PriceColorUtils;
import com.selretix.bitcoindog.util.PriceColorUtils;
import com.selretix.bitcoindog.widget.trans.TransGuideSlidingTabStrip;
import com.selretix.blockdog.R;

public class DialogTransGuide extends DialogFragment {
    @BindView(R.id.viewPager)
    ViewPager mViewPage;
    @BindView(R.id.tab_trip)
    TransGuideSlidingTabStrip mTabStrip;

    @BindView(R.id.tv_author)
    View mAuthorView;

    /**
     * Null until onViewCreated sets it, which is why unbindViews checks it. It is not cleared
     * after unbinding, and the binding throws IllegalStateException on a second unbind, so
     * unbindViews must run only once per bound view.
     */
    Unbinder unbinder;
    GuidePagerAdapter pagerAdapter;

    public static DialogTransGuide newInstance() {
        DialogTransGuide fragment = new DialogTransGuide();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_trans_guide, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to happen first, because mViewPage and mTabStrip stay null until it fills
        // them.
        unbinder = ButterKnife.bind(this, view);
        pagerAdapter = new GuidePagerAdapter(getContext());
        mViewPage.setAdapter(pagerAdapter);
        // The strip reads its tabs from the pager, so the adapter has to be set before this line
        // and notifyDataSetChanged has to come after it.
        mTabStrip.setViewPager(mViewPage);
        mTabStrip.notifyDataSetChanged();
    }

    public boolean isShowing2() {
        return getDialog()!= null && getDialog().isShowing();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        unbindViews();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.Guide_Dialog_Style);
        setDialogWindow(dialog);
        return dialog;
    }

    @OnClick(R.id.tv_author)
    void onClick(View view) {
        // The click arrives through the binding's debounced listener. The dismiss call then leads
        // to onDismiss, which unbinds the views.
        AuthorMangerActivity.start(getActivity());
        dismiss();
    }

    /**
     * A null dialog is ignored. Otherwise the window is pinned to the bottom, and its width and
     * height are both set to MATCH_PARENT.
     */
    private void setDialogWindow(Dialog dialog) {
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        Log.e("TAG", "tree setAnim====>");
        window.setAttributes(params);
    }

    public void unbindViews() {
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Serves one page per entry of currentImages. instantiateItem inflates a fresh layout for each
     * page, and destroyItem removes that same view.
     */
    static class GuidePagerAdapter extends PagerAdapter {
        private Context context;
        static final int[] englishImages = new int[] {
                R.drawable.dialog_trans_guide_1_en,
                R.drawable.dialog_trans_guide_2_en,
                R.drawable.dialog_trans_guide_3_en
        };

        static final int[] chineseImages = new int[] {
                R.drawable.dialog_trans_guide_1,
                R.drawable.dialog_trans_guide_2,
                R.drawable.dialog_trans_guide_3
        };
        /**
         * Points at one of the two shared arrays and is never reassigned, so a locale change
         * during the adapter's life does not switch the images.
         */
        int[] currentImages;

        public GuidePagerAdapter(Context context) {
            this.context = context;
            this.currentImages = PriceColorUtils.isChineseLocale(this.context) ? chineseImages : englishImages;
        }

        @Override
        public int getCount() {
            return currentImages.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View layoutView = View.inflate(context, R.layout.item_dialog_guide_layout, null);
            ImageView imageView = (ImageView) layoutView.findViewById(R.id.img_ad);
            // The drawable is loaded through the Uri from PriceColorUtils.getResourceUri and
            // fitted to the centre of the view. Glide's memory and disk caches are both off, so
            // each page creation decodes the image again.
            com.bumptech.glide.Glide.with(context).load(PriceColorUtils.getResourceUri(context, currentImages[position]))
                    .apply(RequestOptions.fitCenterTransform())
                    .apply(RequestOptions.skipMemoryCacheOf(true))
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                    .into(imageView);
            // The view is added to the container and returned as the page key, and
            // isViewFromObject matches pages by identity with it.
            container.addView(layoutView);
            return layoutView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return (view == object);
        }
    }
}
