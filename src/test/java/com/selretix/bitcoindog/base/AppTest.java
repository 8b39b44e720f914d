/*
 * Checks that App.onCreate picks up settings stored before it runs. A language position of 2 must
 * leave app.locale at Locale.ENGLISH, and the stored up/down colour must still read 1 afterwards.
 */
package com.selretix.bitcoindog.base;

import com.selretix.bitcoindog.config.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** The app's own App.onCreate: the stored settings are loaded and the chosen language taken up. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void onCreateLoadsSettingsAndLocale() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, App.getContext());
        SettingsStore.setLanguagePos(app, 2);
        SettingsStore.setUpDownColor(1);
        // Robolectric already ran onCreate once when it built the application; this second call is
        // the one that reads the values just stored.
        app.onCreate();
        assertEquals(Locale.ENGLISH, app.locale);
        assertEquals(1, SettingsStore.getUpDownColor());
    }
}
