/*
 * Builds styled text for labels as SpannableString copies of a string with absolute-size and
 * colour spans over a range, and builds state-based tint lists for switch thumbs and tracks.
 */
package com.selretix.bitcoindog.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SwitchCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

public class SpanUtils {

    /**
     * The whole text in the size (sp) and colour resource.
     */
    public static CharSequence colorize(Context context, String text, int sizeSp, int colorRes) {
        return colorizeRange(context, text, sizeSp, colorRes, 0, text.length());
    }

    /**
     * The text with [start, end) in the size (sp) and colour resource.
     */
    public static CharSequence colorizeRange(Context context, String text, int sizeSp, int colorRes, int start, int end) {
        SpannableString span = new SpannableString(text);
        // The true flag makes the size scale with screen density; start and end must lie within
        // the text, with start not after end, or setSpan throws.
        span.setSpan(new AbsoluteSizeSpan(sizeSp, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * The part after the first double space (the change percentage) in the size (sp).
     */
    public static CharSequence buildSpan(Context context, String text, int sizeSp) {
        SpannableString span = new SpannableString(text);
        // For "12.5  +3.2%" the double space is at index 4, so the two spaces and the percentage
        // get the size; with no double space the whole text does.
        int start = text.indexOf("  ");
        start = start < 0 ? 0 : start;
        span.setSpan(new AbsoluteSizeSpan(sizeSp, true), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * Tints the switch's thumb and track, checked and unchecked colours; -1 leaves that pair as it is.
     */
    public static void setSwitchTint(SwitchCompat switchCompat, int thumbOn, int thumbOff, int trackOn, int trackOff) {
        if (thumbOn != -1 && thumbOff != -1) {
            switchCompat.setThumbTintList(checkedList(thumbOn, thumbOff));
        }
        if (trackOn != -1 && trackOff != -1) {
            switchCompat.setTrackTintList(checkedList(trackOn, trackOff));
        }
    }

    private static ColorStateList checkedList(int on, int off) {
        // States are matched in order and the empty set matches anything, so the checked entry
        // must come first or the off colour would always win.
        return new ColorStateList(new int[][]{{android.R.attr.state_checked}, {}}, new int[]{on, off});
    }
}
