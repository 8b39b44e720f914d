// Stand-in for luseen's AutoLinkTextView, not served by any registry: a TextView that shows its text with
// the matches of the modes set as coloured, clickable links, and tells the listener the mode and the
// matched text of a tapped link.
package com.luseen.autolinklibrary;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AutoLinkTextView extends TextView {

    private final List<AutoLinkMode> modes = new ArrayList<>();
    private String customRegex;
    private int customModeColor = Color.RED;
    private AutoLinkOnClickListener listener;

    public AutoLinkTextView(Context context) {
        super(context);
    }

    public AutoLinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addAutoLinkMode(AutoLinkMode... autoLinkModes) {
        for (AutoLinkMode mode : autoLinkModes) {
            modes.add(mode);
        }
    }

    public void setCustomRegex(String regex) {
        this.customRegex = regex;
    }

    public void setCustomModeColor(int color) {
        this.customModeColor = color;
    }

    public void setAutoLinkOnClickListener(AutoLinkOnClickListener listener) {
        this.listener = listener;
    }

    /** Sets the text with each match of the modes set turned into a link. */
    public void setAutoLinkText(String text) {
        SpannableString spannable = new SpannableString(text);
        if (modes.contains(AutoLinkMode.MODE_CUSTOM) && customRegex != null && !customRegex.isEmpty()) {
            Matcher matcher = Pattern.compile(customRegex).matcher(text);
            while (matcher.find()) {
                if (matcher.end() > matcher.start()) {
                    spannable.setSpan(new LinkSpan(AutoLinkMode.MODE_CUSTOM, matcher.group(), customModeColor),
                            matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        setText(spannable);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    private class LinkSpan extends ClickableSpan {
        private final AutoLinkMode mode;
        private final String matched;
        private final int color;

        LinkSpan(AutoLinkMode mode, String matched, int color) {
            this.mode = mode;
            this.matched = matched;
            this.color = color;
        }

        @Override
        public void onClick(View widget) {
            if (listener != null) {
                listener.onAutoLinkTextClick(mode, matched);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // No other colour is shown while a link is pressed, while the library switches the
            // link to its selected-state colour during the touch.
            ds.setColor(color);
            ds.setUnderlineText(false);
        }
    }
}
