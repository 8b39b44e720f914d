/*
 * Round-trips values through SettingsStore with Robolectric's application as the context. Each
 * test writes through a setter, then expects the matching getter, or a reload by init, to return
 * the same value.
 */
package com.selretix.bitcoindog.config;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SettingsStoreTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void colourAndVersionCheckSurviveReload() {
        SettingsStore.setUpDownColor(1);
        SettingsStore.setLastCheckUpdateTime(123456789L);
        // init reloads the settings, so both values must come back from storage and not only from
        // memory.
        SettingsStore.init();
        assertEquals(1, SettingsStore.getUpDownColor());
        assertEquals(123456789L, SettingsStore.getLastCheckUpdateTime());
    }

    @Test
    public void exchangeTypeIsTheCurrencyIndex() {
        // 0 is expected before this test has stored any exchange type; setExchangeType then
        // changes the index to the same number.
        assertEquals(0, SettingsStore.getCurrencyIndex(context));
        SettingsStore.setExchangeType(context, 1);
        assertEquals(1, SettingsStore.getCurrencyIndex(context));
    }

    @Test
    public void languageAndRatesAreReadBack() {
        SettingsStore.setLanguagePos(context, 2);
        SettingsStore.setRateJson(context, "{\"USD\":7.1}");
        assertEquals(2, SettingsStore.getLanguagePos(context));
        assertEquals("{\"USD\":7.1}", SettingsStore.getExchangeRates(context));
    }
}
