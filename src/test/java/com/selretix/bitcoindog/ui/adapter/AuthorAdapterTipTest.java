/*
 * Puts an AuthorAdapter holding a single unbound exchange into a plain Activity, taps the row's
 * change area and checks that the started intent targets AexAuthorGuideActivity. It then builds
 * that guide from the same intent, so whatever the adapter packed into it reaches the screen.
 * Last, it reads the warning tip the guide shows.
 */
package com.selretix.bitcoindog.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.selretix.bitcoindog.bean.trans.TransPlatAuthorBean;
import com.selretix.bitcoindog.ui.activity.AexAuthorGuideActivity;
import com.selretix.bitcoindog.ui.payload.Tag;
import com.selretix.blockdog.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tapping an exchange that is not bound yet opens the key-binding guide with its tip. */
@RunWith(RobolectricTestRunner.class)
public class AuthorAdapterTipTest {

    @Test
    public void unboundExchangeOpensTheGuide() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        TransPlatAuthorBean bean = TransPlatAuthorBean.defaultValue();
        list.setAdapter(new AuthorAdapter(new ArrayList<>(Arrays.asList(new Tag(2, bean)))));
        activity.setContentView(list);
        list.measure(0, 0);
        // The layout makes the RecyclerView create the row's view holder, and idling the looper
        // then runs any work posted during setup.
        list.layout(0, 0, 480, 800);
        ShadowLooper.idleMainLooper();

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_author_change).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AexAuthorGuideActivity.class.getName(), intent.getComponent().getClassName());

        AexAuthorGuideActivity guide = Robolectric.buildActivity(AexAuthorGuideActivity.class, intent).setup().get();
        String tip = ((TextView) guide.findViewById(R.id.tv_author_waring)).getText().toString();
        // The tip must name the exchange by the bean's platNameZh and include the exchange's web
        // address.
        assertTrue(tip.contains(bean.platNameZh) && tip.contains("www.binance.com"));
    }
}
