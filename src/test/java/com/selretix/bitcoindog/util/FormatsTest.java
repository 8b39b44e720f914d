/*
 * Checks NumberUtils and DateFormatter output with the default locale pinned to US and the time
 * zone to UTC, so grouping separators and clock times do not depend on the machine. The previous
 * defaults are saved before each test and put back after it.
 */
package com.selretix.bitcoindog.util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.Locale;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;

public class FormatsTest {
    private Locale locale;
    private TimeZone timeZone;

    @Before
    public void setUp() {
        locale = Locale.getDefault();
        timeZone = TimeZone.getDefault();
        Locale.setDefault(Locale.US);
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    @After
    public void tearDown() {
        Locale.setDefault(locale);
        TimeZone.setDefault(timeZone);
    }

    @Test
    public void summaryFiguresAreGroupedWithUpToTwoDecimals() {
        assertEquals("1,234,567.89", NumberUtils.formatNumber(1234567.891));
        assertEquals("21,000,000", NumberUtils.formatNumber(21000000));
    }

    @Test
    public void wholeAmountsBeyondTheIntRangeStayWhole() {
        // 3e9 is above Integer.MAX_VALUE, 2147483647, yet each formatter must still print it as a
        // plain whole number with no decimals or grouping.
        assertEquals("3000000000", NumberUtils.formatWithPrecision(3e9, 2, false, false));
        assertEquals("3000000000", NumberUtils.formatNumericString("3000000000", 2));
        assertEquals("3000000000", NumberUtils.formatTrimmedDecimal(3e9, 8));
    }

    @Test
    public void signedPercentShowsPlusOnlyForRises() {
        assertEquals("+2.5%", NumberUtils.formatSignedPercent(2.5));
        assertEquals("-3.46%", NumberUtils.formatSignedPercent(-3.456));
        // 1234.46 is rounded to one decimal here, while -3.456 keeps two.
        assertEquals("+1234.5%", NumberUtils.formatSignedPercent(1234.46));
    }

    @Test
    public void timesTakeSecondsWhenAskedAndMillisOtherwise() {
        assertEquals("22:13:20", DateFormatter.formatTime(1700000000L, true));
        // 1700000000 read as seconds and 1700000000000 read as milliseconds are the same instant,
        // so all three calls show the same clock time.
        assertEquals("22:13", DateFormatter.formatHourMinute(1700000000000L, false));
        assertEquals("2023/11/14 22:13", DateFormatter.formatFullDateTime(1700000000000L, false));
    }
}
