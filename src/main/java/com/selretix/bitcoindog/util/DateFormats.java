/*
 * Holds ready-made date formatters for fixed patterns used across the app. Most are public static
 * SimpleDateFormat constants shared by all callers; four private ThreadLocal holders instead
 * create a separate formatter per thread for patterns that also exist as constants. Every constant
 * except millisCompactFormat takes the default locale as it is when the class is first loaded, and
 * that locale decides the weekday and am/pm text.
 */
package com.selretix.bitcoindog.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateFormats {

    // yyyy-MM-dd HH:mm:ss
    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    // yyyy-MM-dd HH:mm:ss:SSS
    public static final SimpleDateFormat dateTimeMillisFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");


    // MM-dd HH:mm
    public final static SimpleDateFormat shortDateTimeFormat = new SimpleDateFormat("MM-dd HH:mm");

    // yyyyMMdd
    public final static SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd");

    // yyyyMMddHHmmss
    public final static SimpleDateFormat compactDateTimeFormat = new SimpleDateFormat("yyyyMMddHHmmss");

    // EEEE
    public final static SimpleDateFormat weekdayFormat = new SimpleDateFormat("EEEE");

    // HH:mm
    public final static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    // yyyy年MM月dd日
    public final static SimpleDateFormat chineseDateFormat = new SimpleDateFormat("yyyy年MM月dd日");

    // yyyy年MM月dd日 HH:mm
    public final static SimpleDateFormat chineseDateTimeFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");

    // yyyy-MM-dd
    public final static SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    // MM月dd日
    public final static SimpleDateFormat chineseMonthDayFormat = new SimpleDateFormat("MM月dd日");

    // MM-dd
    public final static SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd");

    // M-dd
    public final static SimpleDateFormat shortMonthDayFormat = new SimpleDateFormat("M-dd");

    // a h:mm
    public final static SimpleDateFormat amPmTimeFormat = new SimpleDateFormat("a h:mm");

    // h:mm
    public final static SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("h:mm");

    // MM月dd日 EEEE
    public final static SimpleDateFormat chineseMonthDayWeekFormat = new SimpleDateFormat("MM月dd日 EEEE");

    // MM-dd EEEE
    public final static SimpleDateFormat monthDayWeekFormat = new SimpleDateFormat("MM-dd EEEE");

    /**
     * Year, month, day, hour, minute, second and millisecond run together with no separators,
     * which is 17 digits for a four-digit year; the locale is fixed to Locale.CHINA instead of the
     * default.
     */
    public final static SimpleDateFormat millisCompactFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA);
    /**
     * Same EEEE pattern as weekdayFormat, so it prints the full weekday name in the default
     * locale; the two are separate instances.
     */
    public final static SimpleDateFormat weekdayNameFormat = new SimpleDateFormat("EEEE");


    /**
     * Minute-precision date-time; minuteThreadLocal below builds formatters with the same pattern.
     */
    public final static SimpleDateFormat minuteDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    // yyyy-MM-dd HH:mm:ss
    private static final ThreadLocal<SimpleDateFormat> dateTimeThreadLocal = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            // SimpleDateFormat keeps mutable calendar state while it formats or parses, so
            // initialValue builds a new instance the first time each thread calls get(), and each
            // thread then reuses its own formatter.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }
    };

    // yyyy-MM-dd
    private static final ThreadLocal<SimpleDateFormat> dateThreadLocal = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            // Date-only formatter, created lazily per thread in the same way.
            return new SimpleDateFormat("yyyy-MM-dd");
        }
    };

    // yyyy-MM-dd HH:mm
    private static final ThreadLocal<SimpleDateFormat> minuteThreadLocal = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm");
        }
    };

    // MM-dd
    private static final ThreadLocal<SimpleDateFormat> monthDayThreadLocal = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("MM-dd");
        }
    };

}
