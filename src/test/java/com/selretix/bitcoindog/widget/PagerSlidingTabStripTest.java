/*
 * Drives PagerSlidingTabStrip against a real ViewPager with a three-page adapter whose pages are
 * empty Views, then reads the tabs from the strip's first child and checks which tab carries the
 * selected state before and after a click.
 */
package com.selretix.bitcoindog.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The strip shows one tab per page title, and a tap on a tab selects its page. */
@RunWith(RobolectricTestRunner.class)
public class PagerSlidingTabStripTest {

    @Test
    public void tabClickSelectsItsPage() {
        Context context = RuntimeEnvironment.getApplication();
        final String[] titles = {"Markets", "Values", "Pairs"};
        ViewPager pager = new ViewPager(context);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }

            // ViewPager needs each page added to the container and returned as its key;
            // isViewFromObject then matches the view by identity.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        PagerSlidingTabStrip strip = new PagerSlidingTabStrip(context);
        // The pager already has its adapter, so the strip can read the three titles when it is
        // attached.
        strip.setViewPager(pager);

        // The test depends on the strip keeping its tabs in a single ViewGroup at child 0, one
        // TextView per page in page order.
        ViewGroup tabs = (ViewGroup) strip.getChildAt(0);
        assertEquals(3, tabs.getChildCount());
        assertEquals("Pairs", ((TextView) tabs.getChildAt(2)).getText().toString());
        // The pager starts on item 0, so the first tab is selected before any click.
        assertTrue(tabs.getChildAt(0).isSelected());

        tabs.getChildAt(2).performClick();

        assertEquals(2, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(2).isSelected());
        assertFalse(tabs.getChildAt(0).isSelected());
    }
}
