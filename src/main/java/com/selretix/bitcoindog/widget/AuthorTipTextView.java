/*
 * Text view that works as a tap-to-toggle checkbox. It replaces the first character of its text
 * with a 15 dp checked or unchecked icon. Every setText stores the raw text and buffer type. Each
 * toggle, setCheck or setText then rebuilds the shown text from that stored copy, so icons do not
 * pile up.
 */
package com.selretix.bitcoindog.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;

import com.selretix.bitcoindog.util.DensityUtil;
import com.selretix.bitcoindog.widget.readmoreview.DrawableSpan;
import com.selretix.blockdog.R;

public class AuthorTipTextView extends AppCompatTextView {
    boolean checked = false;
    CharSequence text;
    BufferType bufferType;

    public AuthorTipTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this::onToggleClick);
    }

    private void onToggleClick(View view) {
        checked = !checked;
        updateText();
    }


    @Override
    public void setText(CharSequence text, BufferType type) {
        this.bufferType = type;
        this.text = text;
        updateText();
    }

    void updateText() {
        super.setText(buildText(checked), bufferType);
    }

    public void setCheck(boolean checked) {
        this.checked = checked;
        updateText();
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * The stored text must hold at least one character, because the icon span covers index 0 to 1.
     */
    public CharSequence buildText(boolean checked) {
        SpannableStringBuilder str = new SpannableStringBuilder(text, 0, text.length());

        Drawable icon = getResources().getDrawable(checked ? R.mipmap.ic_checked : R.mipmap.ic_un_check);
        icon.setBounds(0, 0, DensityUtil.dpToPx(getContext(), 15.0F), DensityUtil.dpToPx(getContext(), 15.0F));
        // 用勾选图标替换第一个字符
        str.setSpan(new DrawableSpan(icon), 0, 1, 1);
        return str;
    }
}
