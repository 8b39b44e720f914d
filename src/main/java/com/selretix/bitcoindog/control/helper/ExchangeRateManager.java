/*
 * Holds the app-wide rate table, the selected currency and a background HandlerThread. getInstance
 * builds one instance under a lock from the application context. The constructor reads the country
 * from the locale and the currency index from SettingsStore, then starts the thread. loadRates
 * fills the table via CurrencyUtils.parseRates, which calls putRate back. The data comes from
 * stored settings or, as a fallback, from a raw resource.
 */
package com.selretix.bitcoindog.control.helper;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.v4.util.ArrayMap;
import android.util.Log;

import com.selretix.bitcoindog.config.SettingsStore;
import com.selretix.bitcoindog.util.KeyboardUtils;
import com.selretix.bitcoindog.util.LocaleUtils;
import com.selretix.blockdog.R;

import java.util.Locale;
import java.util.Map;

public class ExchangeRateManager {

	static ExchangeRateManager instance;
	private Context context;
	/**
	 * Starts with room for two entries; keys are upper-case codes such as "USDT".
	 */
	private Map<String, Double> rates = new ArrayMap<String, Double>(2); // rates

	static byte[] lock = new byte[0];
	private int currencyIndex = 0;

	private String currencyCode = "cny";
	HandlerThread handlerThread;
	private String country;

	public ExchangeRateManager(Context context) {
		this.context= context;
		Locale l = LocaleUtils.getLocale(context);
		country = l.getCountry();
		currencyIndex = SettingsStore.getCurrencyIndex(context);
		// The stored index must be 0 or 1, because currencyCodes has two entries; any other value
		// throws here.
		currencyCode = CurrencyUtils.currencyCodes[currencyIndex];
		Log.e("TAG", "tree loacal+==>:" + country);
		handlerThread = new HandlerThread("loop");
		handlerThread.start();
	}

	public static ExchangeRateManager getInstance(Context context) {

		synchronized (lock) {
			if (instance == null) {
				// Keeping the application context means the singleton does not hold on to the
				// activity that first asked for it.
				instance = new ExchangeRateManager(context.getApplicationContext());
			}
		}
		return instance;
	}

	public Looper getLooper(){
		// Restarts the thread if it was never created or has ended, so handlers built from this
		// looper always get a running one.
		if(handlerThread==null|| !handlerThread.isAlive()){
			handlerThread = new HandlerThread("loop");
			handlerThread.start();
		}
		return handlerThread.getLooper();
	}
	public void loadRates() {
		String temStr = SettingsStore.getExchangeRates(context);
		// When this call returns true for the stored string, the bundled exchange resource is read
		// instead.
		if(com.b.a.a.a_2.a(temStr)){
			temStr = KeyboardUtils.readRawResource(context,R.raw.exchange);
		}
		// Parsing happens only when the same call returns false for whichever string was chosen.
		if (!com.b.a.a.a_2.a(temStr)){
			CurrencyUtils.parseRates(context, temStr);
		}
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getCountry2() {
		return country;
	}

	public void putRate(String key, double value) {
		rates.put(key, value);
	}

	public double getRate(String code) {
		// Upper-casing lets "usdt" find "USDT"; code must not be null.
		code = code.toUpperCase();
		// A missing rate yields 1, so conversions leave amounts unchanged rather than failing.
		return rates.get(code) == null ? 1 : rates.get(code);

	}

	public int getCurrencyIndex() {
		return currencyIndex;

	}

	public void setCurrencyIndex(int currencyIndex) {
		this.currencyIndex = currencyIndex;
		// Same 0 or 1 range as the constructor; the stored setting is not updated here.
		currencyCode = CurrencyUtils.currencyCodes[currencyIndex];

	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public static String getCurrencySymbol(String currencyCode) {
		// Matching ignores case, so "CNY" gives ¥, "USD" or "USDT" gives $, and any other code
		// gives an empty string.
		if ("cny".equalsIgnoreCase(currencyCode)) {
			return "¥";
		} else if ("USDT".equalsIgnoreCase(currencyCode) || "USD".equalsIgnoreCase(currencyCode)) {
			return "$";
		}
		return "";
	}
}
