/*
 * Defines chart interval constants and keeps the current one in mode. Each constant holds a number
 * of seconds and carries a ModeValue annotation with a display name and a second count.
 * getModeValue and getName look up a constant's annotation by scanning the class's public fields
 * through reflection. getStartTime turns the current mode into a millisecond timestamp some number
 * of days back, returned as a string.
 */
package com.selretix.bitcoindog.bean.chart;

import android.util.Log;

import com.selretix.bitcoindog.annotation.ModeValue;

import java.lang.reflect.Field;

public class KLineMode {
    @ModeValue(name = "1分钟", value = 60)
    public static final int MODE_ONE_MINUTE = 60;

    /**
     * The constant value is 1, but the annotation gives 60 seconds and the same name as
     * MODE_ONE_MINUTE, so getModeValue(1) returns 60.
     */
    @ModeValue(name = "1分钟", value = 60)
    public static final int MODE_TIME_LINE = 1;

    @ModeValue(name = "3分钟", value = 60 * 3)
    public static final int MODE_THREE_MINUTE = 180;

    @ModeValue(name = "5分钟", value = 60 * 5)
    public static final int MODE_FIVE_MINUTE = 300;

    @ModeValue(name = "10分钟", value = 60 * 10)
    public static final int MODE_TEN_MINUTE = 600;

    @ModeValue(name = "15分钟", value = 60 * 15)
    public static final int MODE_FIFTEEN_MINUTE = 900;


    @ModeValue(name = "30分钟", value = 60 * 30)
    public static final int MODE_THIRTY_MINUTE = 1800;

    @ModeValue(name = "1小时", value = 60 * 60)
    public static final int MODE_ONE_HOUR = 3600;

    @ModeValue(name = "3小时", value = 60 * 60 * 3)
    public static final int MODE_THREE_HOUR = 60 * 60 * 3;

    @ModeValue(name = "5小时", value = 60 * 60 * 5)
    public static final int MODE_FIVE_HOUR = 60 * 60 * 5;

    @ModeValue(name = "12小时", value = 60 * 60 * 12)
    public static final int MODE_TWELVE_HOUR = 60 * 60 * 12;


    @ModeValue(name = "1天", value = 60 * 60 * 24)
    public static final int MODE_DAY = 60 * 60 * 24;

    @ModeValue(name = "3天", value = 60 * 60 * 24 * 3)
    public static final int MODE_THREE_DAY = 60 * 60 * 24 * 3;

    @ModeValue(name = "1周", value = 60 * 60 * 24 * 7)
    public static final int MODE_WEEK = 60 * 60 * 24 * 7;

    @ModeValue(name = "月线", value = 60 * 60 * 24 * 30)
    public static final int MODE_MONTH = 60 * 60 * 24 * 30;


    /**
     * Starting in one-minute mode sends getStartTime to its default branch, which looks back 5
     * days.
     */
    public KLineMode() {
        super();
        setMode(MODE_ONE_MINUTE);
    }

    /**
     * Because this field is protected, getFields skips it, so the reflective lookups only ever see
     * the public constants.
     */
    protected int mode;


    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    /**
     * Compares val with each public static value and returns that field's annotation value, or -1
     * when nothing matches. For example, getModeValue(300) returns 300. Every constant value
     * differs, so the unspecified order of getFields cannot change the result. A field without the
     * annotation would throw inside the try block, and the loop would move on to the next field.
     */
    public int getModeValue(int val) {
        Field[] fields = KLineMode.class.getFields();
        int result = -1;
        for (Field field : fields) {
            field.setAccessible(true);
            try {
                Object object = field.get(null);
                if (object == null) continue;
                if ((Integer) object == val) {
                    ModeValue modeValue = field.getAnnotation(ModeValue.class);
                    return modeValue.value();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Uses the same reflective scan as getModeValue but returns the annotation's name, or an empty
     * string when val matches no constant.
     */
    public static String getName(int val) {
        Field[] fields = KLineMode.class.getFields();
        String result = "";
        for (Field field : fields) {
            field.setAccessible(true);
            try {
                Object object = field.get(null);
                if (object == null) continue;
                if ((Integer) object == val) {
                    ModeValue modeValue = field.getAnnotation(ModeValue.class);
                    return modeValue.name();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    /**
     * Maps the mode to a look-back in days. For example, MODE_DAY gives 730 days, so the result is
     * now minus 63,072,000,000 ms. Modes with no case here (one, three, ten and thirty minutes,
     * the time line, three, five and twelve hours, and three days) fall through to 5 days.
     */
    public String getStartTime() {
        switch (mode) {
            case MODE_FIVE_MINUTE:
                return String.valueOf(getOldTime(10L));
            case MODE_FIFTEEN_MINUTE:
                return String.valueOf(getOldTime(30L));

            case MODE_ONE_HOUR:
                return String.valueOf(getOldTime(120L));

            case MODE_DAY:
                return String.valueOf(getOldTime(730L));

            case MODE_WEEK:
                return String.valueOf(getOldTime(1095L));
            case MODE_MONTH:
                return String.valueOf(getOldTime(1095L));
            default:
                return String.valueOf(getOldTime(5L));
        }
    }

    // count is a number of days; returns the timestamp that many days ago in milliseconds
    private long getOldTime(long count) {
        // Because count is a long, the product is computed in long. 1095 days is 94,608,000,000
        // ms, which is far beyond the int range.
        long time = count * 24 * 60 * 1000 * 60;
        long old = System.currentTimeMillis() - time;
        Log.e("TGA", "tree one:" + time + " " + System.currentTimeMillis() + " time:" + old);
        return old;
    }
}
