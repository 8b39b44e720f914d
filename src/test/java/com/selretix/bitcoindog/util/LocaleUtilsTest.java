/*
 * Stores a language position through SettingsStore on the application context and checks what
 * LocaleUtils derives from it. Position 2, once applied, gives an English configuration and makes
 * isChinese false. Position 1 maps to simplified Chinese through getLocale without being applied.
 */
package com.selretix.bitcoindog.util;

import android.content.Context;

import com.selretix.bitcoindog.config.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class LocaleUtilsTest {

    @Test
    public void languageSettingPicksTheAppliedLocale() {
        Context context = RuntimeEnvironment.getApplication();
        SettingsStore.setLanguagePos(context, 2);
        LocaleUtils.applyLocale(context);
        assertEquals("en", context.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertFalse(LocaleUtils.isChinese(context));
        SettingsStore.setLanguagePos(context, 1);
        assertEquals(Locale.SIMPLIFIED_CHINESE, LocaleUtils.getLocale(context));
    }
}
