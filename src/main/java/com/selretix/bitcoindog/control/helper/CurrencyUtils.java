/*
 * Loads exchange rates from a JSON object into ExchangeRateManager and converts amounts to USDT
 * when the second currency is selected.
 */
package com.selretix.bitcoindog.control.helper;

import android.content.Context;
import android.util.Log;

import com.selretix.bitcoindog.base.App;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class CurrencyUtils {

	public static String approxFormat = "\u2248 %s %s"; // Roughly

	public static String[] currencyCodes = new String[] { "CNY", "USD" };

	public static void parseRates(Context context, String json) {
		JSONObject obj;
		try {
			obj = new JSONObject(json);
			Iterator<String> iterator = obj.keys();
			while (iterator.hasNext()) {
				String key = iterator.next();
				// A non-numeric value makes getDouble throw, which ends the loop; rates stored
				// before that key remain.
				double v = obj.getDouble(key);

				ExchangeRateManager.getInstance(context).putRate(mapRateKey(key), v);
				Log.e("TAG", "tree 汇率：" + key + "  value:" + v);
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	static String mapRateKey(String key) {
		// Matching ignores case, so "RMBTOUSDTRATE" is also stored as "USDT"; every other key is
		// stored unchanged.
		if ("rmbToUsdtRate".equalsIgnoreCase(key)) {
			return "USDT";
		}
		return key;
	}

	public static double convertToUsdt(double value) {
		if (ExchangeRateManager.getInstance(App.getContext()).getCurrencyIndex() == 1) {
			// Index 1 selects "USD"; with a USDT rate of 7, a value of 70 becomes 10, and a
			// missing rate gives 1, leaving the value unchanged.
			return value / ExchangeRateManager.getInstance(App.getContext()).getRate("USDT");
		}
		return value;
	}

}
