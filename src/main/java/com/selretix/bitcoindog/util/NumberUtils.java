/*
 * Turns doubles and numeric strings into display text for prices, amounts and percentages. Many
 * helpers build on toPlainString2, which avoids scientific notation. The truncating formatters
 * split that plain string at the point and cut digits, while roundToDouble, formatPlainScaled and
 * the compact formatters round half-up through BigDecimal. formatCompactCn uses 万/亿 units only
 * when PriceColorUtils.isChineseLocale holds and otherwise hands over to formatCompactEn with
 * K/M/B.
 */
package com.selretix.bitcoindog.util;

import android.text.TextUtils;

import com.selretix.bitcoindog.base.App;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NumberUtils {
    /**
     * Suffixes that formatCompactCn appends after dividing by 10000 and 100000000 respectively.
     */
    static String wanSuffix = "万";
    static String yiSuffix = "亿";


    public static double roundToDouble(double a, int precision) {
        // new BigDecimal(double) keeps the exact binary value, so 2.675, stored as 2.67499999...,
        // rounds to 2.67 at precision 2, not 2.68.
        BigDecimal b = new BigDecimal(a);
        return b.setScale(precision, RoundingMode.HALF_UP)
                .doubleValue();
    }

    /**
     * 四舍五入到指定小数位数, 不足位数补零
     *
     * @param a
     * @param precision 小数点精度
     */
    public static String formatPlainScaled(double a, int precision) {
        // The scale stays in the string, so 1.5 at precision 3 gives "1.500", where roundToDouble
        // would give 1.5.
        BigDecimal b = new BigDecimal(a);
        return b.setScale(precision, RoundingMode.HALF_UP)
                .toPlainString();
    }


    /**
     * 避免精度溢出
     *
     * @param a
     */
    public static String toPlainString2(double a) {
        // Going through String.valueOf keeps the short decimal form: 1.0E-5 becomes "0.000010",
        // 1.0E10 becomes "10000000000", and 0.1 stays "0.1" instead of its long binary expansion.
        BigDecimal b = new BigDecimal(String.valueOf(a));
        return b.toPlainString();
    }

    /**
     * 格式化一个double的数据,返回字符串.
     * 中文环境使用万/亿单位, 其他环境使用K/M/B单位,
     * 如果数值小于对应的单位值则不显示单位.
     *
     * @param a         需要格式化的数值
     * @param precision 数值精度
     */
    public static String formatCompactCn(double a, int precision) {
        if (!PriceColorUtils.isChineseLocale(App.getContext())) {
            return formatCompactEn(a, precision);
        }
        boolean isNegative = false;
        if (a < 0) {
            a = -a;
            isNegative = true;
        }
        String result = "";
        // Once the sign is stripped, zero and negative zero land here as "0".
        if (a <= 0) {
            //数值小于或等于0
            result = "0";
        } else if (a < 10000) {//小于1万不带单位
            BigDecimal b = new BigDecimal(a);
            // The result goes through doubleValue, so precision caps the decimals without padding:
            // 5 at precision 2 prints "5.0".
            result = String.valueOf(b.setScale(precision, RoundingMode.HALF_UP)
                    .doubleValue());
        } else if (a >= 10000 && a < 100000000) {
            //单位:万
            BigDecimal b = new BigDecimal(a / 10000.0);
            // Example: 123456 at precision 2 gives 12.3456, rounded to 12.35, so "12.35万"; 120000
            // gives "12.0万" because doubleValue drops trailing zeros.
            result = b.setScale(precision, RoundingMode.HALF_UP).doubleValue() + wanSuffix;
        } else {
            //单位:亿
            BigDecimal b = new BigDecimal(a / 100000000.0);
            result = b.setScale(precision, RoundingMode.HALF_UP).doubleValue() + yiSuffix;
        }
        if (isNegative) {
            // The sign goes back in front of the formatted magnitude, so -123456 gives "-12.35万".
            return "-" + result;
        } else {
            return result;
        }
    }


    public static String formatCompactCnSimple(double amount) {
        DecimalFormat nanNumberFormat = (DecimalFormat) NumberFormat.getInstance(Locale.CHINA);
        // Pattern "#.#" shows at most one decimal, with DecimalFormat's default half-even
        // rounding: 1250 divides to 1.25 and prints "1.2K".
        nanNumberFormat.applyLocalizedPattern("#.#");
        boolean isNegative = false;
        String minus = "";
        if (amount < 0) {
            isNegative = true;
        }
        amount = Math.abs(amount);
        // The unit is picked from the magnitude before rounding, so 999999 divides to 999.999 and
        // prints "1000K".
        if (amount < 1000) {
            if (isNegative) minus = "-";
            return minus + nanNumberFormat.format(amount);
        }
        if (amount < 1000000) {
            if (isNegative) minus = "-";
            return minus + nanNumberFormat.format(amount / 1000) + "K";
        }

        if (amount < Math.pow(10, 9)) {
            if (isNegative) minus = "-";
            return minus + nanNumberFormat.format(amount / 1000000) + "M";
        }
        if (isNegative) minus = "-";
        return minus + nanNumberFormat.format(amount / Math.pow(10, 9)) + "B";
    }

    /**
     * 格式化一个double的数据,返回字符串.
     * 使用K/M/B单位,
     * 如果数值小于对应的单位值则不显示单位.
     *
     * @param a         需要格式化的数值
     * @param precision 数值精度
     */
    public static String formatCompactEn(double a, int precision) {
        boolean isNegative = false;
        if (a < 0) {
            a = -a;
            isNegative = true;
        }
        String result = "";
        if (a <= 0) {
            //数值小于或等于0
            result = "0";
        } else if (a < 1000) {//小于1千不带单位
            BigDecimal b = new BigDecimal(a);
            result = String.valueOf(b.setScale(precision, RoundingMode.HALF_UP)
                    .doubleValue());
        } else if (a >= 1000 && a < 1000000) {
            //单位:K
            BigDecimal b = new BigDecimal(a / 1000.0);
            result = b.setScale(precision, RoundingMode.HALF_UP).doubleValue() + "K";
        } else if (a < Math.pow(10, 9)) {
            BigDecimal b = new BigDecimal(a / 1000000.0);
            // Example: 2500000 at precision 1 takes this branch, 2500000 / 1000000 = 2.5, giving
            // "2.5M".
            result = b.setScale(precision, RoundingMode.HALF_UP).doubleValue() + "M";
        } else {
            //单位:B
            BigDecimal b = new BigDecimal(a / Math.pow(10, 9));
            result = b.setScale(precision, RoundingMode.HALF_UP).doubleValue() + "B";
        }
        if (isNegative) {
            return "-" + result;
        } else {
            return result;
        }
    }

    /**
     * 把浮点值转为普通字符串(不使用科学计数法)
     *
     * @param d
     */
    public static String formatPlain(double d) {
        String result = toPlainString2(d);
        return result;
    }

    public static boolean isNumeric(String str) {
        // Allows an optional leading minus with digits and an optional fraction, or a bare
        // fraction such as ".5", then an optional exponent and d/D suffix. "-12", "3.", "1e5" and
        // "2.0d" match; "+5", "-.5" and an empty string do not. A null argument throws from
        // matcher.
        Pattern pattern = Pattern.compile("(^[-]?\\d+(\\.\\d*)?|\\.\\d+)([eE][-+]?\\d+)?[dD]?$");
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }


    /**
     * 行情价格的格式化辅助
     *
     * @param value
     */
    public static String formatSmart(double value) {
        //大于1 的,保留2位小数
        if (value > 1) return roundToDouble(value, 2) + "";

        // Values of 1 and below reach here, negatives and zero included. The loop counts the zeros
        // right after the point and stops at the first other digit. 0.0000123 has four, so it
        // keeps up to 8 decimals, cut: "0.0000123". 0.0123 has one and is rounded to 4 decimals:
        // "0.0123".
        String strValue = toPlainString2(value);
        int index = strValue.indexOf(".");
        char[] chsarr = strValue.toCharArray();
        int countZero = 0;
        boolean isCount = true;
        for (int i = 0; i < chsarr.length; i++) {
            if (i > index && isCount) {
                if (chsarr[i] == '0') {
                    countZero += 1;
                } else {
                    isCount = false;
                }
            }
        }
        if (countZero >= 4) {
            //如果小数点后面有四个或者四个以上0,则截取8位小数
            return formatTrimmedDecimal(value, 8);
        } else {
            return toPlainString2(roundToDouble(value, 4));
        }
    }

    /**
     * 行情价格的格式化辅助
     * 小于1万时截取小数位, 否则按万/亿(或K/M/B)单位格式化
     *
     * @param value
     */
    public static String formatAdaptive(double value, int noWan) {

        // Below 10000 the digits past noWan decimals are cut, not rounded; from 10000 up
        // formatCompactCn rounds half-up into units. Negative values always take the cutting
        // branch.
        if (value < 10000) {
            return formatTrimmedDecimal(value, noWan);
        } else {//大于1W
            return formatCompactCn(value, noWan);
        }
    }

    /**
     * 截取指定位数的小数(不四舍五入)
     *
     * @param amount
     * @param count
     */
    public static String formatTrimmedDecimal(double amount, int count) {
        try {
            String v = "#.";
            // Whole values return early, through a long so that values beyond the int range stay
            // whole.
            if (amount % 1 == 0) {
                return String.valueOf((long) amount);
            }

            // Cutting works on the plain string. 3.14159 with count 2 gives "3.14", and -3.789
            // with count 1 gives "-3.7", cutting toward zero. A count above the available digits
            // drops to that length, and count 0 returns the integer part only.
            String _tmp = toPlainString2(amount);
            if (_tmp.contains(".")) {
                String[] txt = _tmp.split("\\.");
                if (txt.length == 2) {
                    String v1 = txt[0];// 取整
                    int length = txt[1].length();
                    if (count > length) {
                        count = length;
                    }
                    return count != 0 ? v1 + "." + txt[1].substring(0, count) : txt[0];
                }
            }
            // Used when the plain string does not split into exactly two parts at a point: formats
            // with up to eight optional decimals.
            for (int i = 0; i < 8; i++) {
                v += "#";
            }
            return new DecimalFormat(v).format(amount);
        } catch (Exception e) {
            // A negative count makes substring throw and ends here, returning the full plain
            // string without cutting.
            e.printStackTrace();
            return toPlainString2(amount);
        }
    }

    /**
     * 字符串转数字类型,保留n位小数
     *
     * @param amountStr
     * @param count
     */
    public static String formatNumericString(String amountStr, int count) {
        // Parsing happens before the try, so a null or malformed string throws to the caller.
        // After that the steps match formatTrimmedDecimal, e.g. "12.3456" with count 2 gives
        // "12.34".
        double totalAmount = Double.valueOf(amountStr);
        try {
            String v = "#.";
            if (totalAmount % 1 == 0) {
                return String.valueOf((long) totalAmount);
            }
            String _tmp = toPlainString2(totalAmount);
            if (_tmp.contains(".")) {
                String[] txt = _tmp.split("\\.");
                if (txt.length == 2) {
                    String v1 = txt[0];// 取整
                    int length = txt[1].length();
                    if (count > length) {
                        count = length;
                    }
                    return count != 0 ? v1 + "." + txt[1].substring(0, count) : txt[0];
                }
            }
            for (int i = 0; i < 8; i++) {
                v += "#";
            }
            return new DecimalFormat(v).format(totalAmount);
        } catch (Exception e) {
            e.printStackTrace();
            return toPlainString2(totalAmount);
        }
    }

    public static String formatWithPrecision(final double amount, final int scale, boolean smartHandle, boolean cutTail) {
        try {
            String v = "#.";
            // A scale of 0 or less returns the integer part, cut toward zero by the long cast.
            if (scale <= 0) {
                return String.valueOf((long) amount);
            }
            int fscale = scale;
            // The scale is capped by magnitude. Above 10,000,000 it is 0. From 1,000,000 through
            // 10,000,000 it is 1. From 100,000 below 1,000,000 it is at most 2, and from 10,000
            // below 100,000 at most 3. Smaller and negative amounts keep the requested scale.
            if (amount > 10000000) {//1千万
                fscale = 0;
            } else if (amount < 1000000) {//100万
                if (amount >= 100000 && fscale > 2) {//10万
                    fscale = 2;
                } else if (amount >= 10000 && fscale > 3) {//1万
                    fscale = 3;
                }
            } else {
                fscale = 1;
            }
            if (amount % 1 == 0) {
                return String.valueOf((long) amount);
            }
            String _tmp = toPlainString2(amount);
            // With smartHandle, any value below 1, negatives included, gets 8 decimals whatever
            // the scale.
            if (amount < 1 && smartHandle) {
                fscale = 8;
            }
            if (_tmp.contains(".")) {
                String[] txt = _tmp.split("\\.");
                if (txt.length == 2) {
                    String v1 = txt[0];// 取整
                    int length = txt[1].length();
                    int cutScale = fscale > length ? length : fscale;
                    String outStr = txt[1].substring(0, cutScale);
                    double revert = Double.valueOf(v1 + "." + outStr);
                    // Example with cutTail false: 123456.789 at scale 4 is capped to 2 and returns
                    // "123456.78". 12345678.9 gets scale 0, so outStr is empty and "12345678" is
                    // returned.
                    if (revert != 0 && !cutTail) {
                        if (TextUtils.isEmpty(outStr)) {
                            return v1;
                        }
                        return v1 + "." + outStr;
                    }
                    // 截取后为0时最多显示8位小数
                    int patternScale = 8;
                    // A nonzero cut value reaches here only with cutTail set, and the pattern then
                    // takes fscale decimals, raised to 4 for values below 1 without smartHandle. A
                    // cut value of zero, such as 0.00001234 at scale 2, allows 8. The pattern
                    // formats the full uncut value, so the last digit is rounded half-even rather
                    // than cut.
                    if (revert != 0) {
                        patternScale = revert < 1 && !smartHandle && fscale < 4 ? 4 : fscale;
                    }
                    revert = Double.valueOf(v1 + "." + txt[1]);
                    for (int i = 0; i < patternScale; i++) {
                        v += "#";
                    }
                    // Locale.CHINA fixes '.' as the decimal separator, both in the localized
                    // pattern and in the output.
                    DecimalFormat df = (DecimalFormat) NumberFormat.getInstance(Locale.CHINA);
                    df.applyLocalizedPattern(v);
                    return df.format(revert);
                }
            }
            for (int i = 0; i < fscale; i++) {
                v += "#";
            }
            DecimalFormat df = (DecimalFormat) NumberFormat.getInstance(Locale.CHINA);
            df.applyLocalizedPattern(v);
            return df.format(amount);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception yields the integer part through an int cast, which clamps values
            // beyond the int range.
            return String.valueOf((int) amount);
        }

    }

    public static String formatUsd(double price) {
        // Groups by three digits and keeps up to two decimals, rounded half-even, with the default
        // locale's separators: 1234567.891 gives "$1,234,567.89" when these are ',' and '.'.
        return new DecimalFormat("$,###.##").format(price);
    }

    public static String formatGrouped(double price) {
        return new DecimalFormat(",###.##").format(price);
    }

    public static String formatDecimal(double price) {
        return new DecimalFormat("###.##").format(price);
    }

    public static String formatSignedPercent(double price) {
        boolean isUP = price > 0;
        // Values of 1000 and more keep one decimal, others one or two. 3.456 gives "+3.46%" and
        // 1234.56 gives "+1234.6%". Negatives keep DecimalFormat's own minus, as in "-2.5%".
        String format = price >= 1000 ? "0.0" : "0.0#";
        String content = new DecimalFormat(format).format(price) + "%";
        if (content.startsWith("0.00%") || content.startsWith("-0.00%")) return content;
        if (isUP) content = "+" + content;
        return content;
    }

    public static String formatPercent(double price) {
        String format = price >= 1000 ? "0.0" : "0.0#";
        String content = new DecimalFormat(format).format(price) + "%";
        if (content.startsWith("0.00%") || content.startsWith("0.00%")) return content;
        return content;
    }


    public static String formatOneDecimal(double marketCap) {
        // Always exactly one decimal: 5 gives "5.0".
        return new DecimalFormat("0.0").format(marketCap);
    }

    /**
     * Market cap and supply figures of the summary page: grouped, up to two decimals.
     */
    public static String formatNumber(double value) {
        return formatGrouped(value);
    }


}
