package com.selretix.bitcoindog.ui.activity;

import android.content.Intent;
import android.widget.EditText;

import com.selretix.blockdog.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.selretix.bitcoindog.ui.ScreenTestSupport.login;
import static com.selretix.bitcoindog.ui.ScreenTestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 36: empty feedback is refused; written feedback is sent on with the account name. */
@RunWith(RobolectricTestRunner.class)
public class SuggestActivityTest {

    @Test
    public void sendNeedsTextAndHandsItOn() throws Exception {
        startServer();
        login("13900001104");
        SuggestActivity.start(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SuggestActivity activity = Robolectric.buildActivity(SuggestActivity.class, intent).setup().get();

        activity.onRightClick();
        assertEquals(activity.getString(R.string.suggest_empty), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        ((EditText) activity.findViewById(R.id.edit_suggest)).setText("more exchanges please");
        activity.onRightClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("more exchanges please", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(true, send.getStringExtra(Intent.EXTRA_SUBJECT).endsWith("13900001104"));
    }
}
