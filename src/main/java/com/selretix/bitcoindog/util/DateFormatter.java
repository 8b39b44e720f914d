/*
 * Formats epoch timestamps as time, date-time or full date strings in the device's default time
 * zone; isSec true marks the input as seconds and multiplies it by 1000 before formatting.
 */
package com.selretix.bitcoindog.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatter {
	/**
	 * 时间日期
	 * <p>
	 * HH:mm:ss
	 */
	public static String formatTime(long time, boolean isSec) {
		// A fresh SimpleDateFormat per call means no formatter instance is shared between threads.
		SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
		if (isSec) {
			// For example, 90 seconds becomes 90000 milliseconds.
			time = time*1000;
		}
		String dateStr = format.format(new Date(time));
		return dateStr;
	}


	/**
	 * 时间
	 * <p>
	 * HH:mm
	 */
	public static String formatHourMinute(long time, boolean isSec) {
		SimpleDateFormat format = new SimpleDateFormat("HH:mm");
		if (isSec) {
			time = time*1000;
		}
		String dateStr = format.format(new Date(time));
		return dateStr;
	}

	public static String formatDateHourMinute(long time,boolean isSec) {
		SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm");
		if (isSec) {
			time = time*1000;
		}
		String dateStr = format.format(new Date(time));
		return dateStr;
	}

	/**
	 * 全日期
	 * <p>
	 * yyyy/MM/dd HH:mm
	 */
	public static String formatFullDateTime(long time, boolean isSec) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
		if (isSec) {
			time = time*1000;
		}
		String dateStr = format.format(new Date(time));
		return dateStr;
	}

}
