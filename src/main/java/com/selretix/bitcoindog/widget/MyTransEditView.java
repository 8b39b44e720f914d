/*
 * Wraps an EditText between a leading tip label and an optional trailing unit label that overlay
 * it. The field's horizontal padding is set to each label's measured width plus 6dp, so typed text
 * never runs under either label. An input filter limits the digits after the decimal point to
 * maxDecimalCount. The focus overrides stop the field from taking focus back while it is being
 * cleared.
 */
package com.selretix.bitcoindog.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.util.text.StringUtils;
import com.selretix.bitcoindog.util.DensityUtil;
import com.selretix.blockdog.R;

/**
 * 带前置提示文本和后置单位文本的输入框, 可限制小数位数
 */
public class MyTransEditView extends RelativeLayout {
  TextView tipText;
  TextView unitText;
  EditText inputEdit;
  int      tipWidth;
  int      unitWidth;
  int      horizontalPadding;
  boolean  clearingFocus = false;
  int      maxDecimalCount;
  private InputFilter decimalFilter = new InputFilter() {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dStart, int dEnd) {
      // A lone dot typed into an empty field is stored as 0.
      if (dest.length() == 0 && source.equals(".")) {
        return "0.";
      }

      if (maxDecimalCount == 0 && source.toString().contains(".")) {
      }

      // split drops trailing empty pieces, so 1. gives one piece and is treated as having no
      // fraction yet.
      String[] split = dest.toString().split("\\.");
      if (split.length > 1) {
        int length = split[0].length();
        int length1 = split[1].length();
        // An edit that ends inside the integer part is allowed. Past the dot, new text is rejected
        // once the fraction has maxDecimalCount digits; for example, with a limit of 2, typing at
        // the end of 1.23 returns an empty string and nothing is inserted.
        if (dEnd <= length) {
          Log.e("TAG", "tree run it====");
        } else {
          if (split[1].length() >= maxDecimalCount) {
            return "";
          }
        }
      } else {
        // 如果小数位数为0
        if (maxDecimalCount == 0 && ".".equalsIgnoreCase(source.toString())) {
          return "";
        }
      }
      // Returning null keeps the source text unchanged.
      return null;
    }
  };

  public MyTransEditView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // inflate with this view as root attaches the layout and returns this view.
    View contentView = View.inflate(context, R.layout.mytrans_editview, this);
    tipText = (TextView) contentView.findViewById(R.id.tv_tip_view);
    unitText = (TextView) contentView.findViewById(R.id.tv_unit_tip);
    inputEdit = (EditText) contentView.findViewById(R.id.edit);
    horizontalPadding = DensityUtil.dp2px(context, 6f);
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyTransEditView);
    String tip = a.getString(R.styleable.MyTransEditView_tipText);
    tipText.setText(tip);
    tipWidth = (int) tipText.getPaint().measureText(tip);
    String unit = a.getString(R.styleable.MyTransEditView_unitText);
    if (StringUtils.isEmpty(unit)) {
      unitText.setVisibility(GONE);
    } else {
      unitText.setVisibility(VISIBLE);
      unitText.setText(unit);
      unitWidth = (int) unitText.getPaint().measureText(unit);
    }
    // unitWidth is still 0 when no unit text was given, which leaves only the 6dp gap on the
    // right.
    inputEdit.setPadding(tipWidth + horizontalPadding, 0, unitWidth + horizontalPadding, 0);
    inputEdit.setFocusableInTouchMode(true);
    inputEdit.setFilters(new InputFilter[]{decimalFilter});
  }

  public String getText() {
    return inputEdit.getText().toString().trim();
  }

  public void setTipText(String tip) {
    tipText.setText(tip);
    tipWidth = (int) tipText.getPaint().measureText(tip);
    inputEdit.setPadding(tipWidth + horizontalPadding, 0, unitWidth + horizontalPadding, 0);
  }

  public void setUnitText(String unit) {
    if (StringUtils.isEmpty(unit)) {
      unitText.setVisibility(GONE);
      // This path clears unitWidth and keeps the left tip padding.
      unitWidth = 0;
      inputEdit.setPadding(tipWidth + horizontalPadding, 0, unitWidth + horizontalPadding, 0);
    } else {
      unitText.setVisibility(VISIBLE);
      unitWidth = (int) unitText.getPaint().measureText(unit);
      inputEdit.setPadding(tipWidth + horizontalPadding, 0, unitWidth + horizontalPadding, 0);
      unitText.setText(unit);
    }
  }

  public EditText getInputContent() {
    return inputEdit;
  }

  public boolean isEmpty() {
    return StringUtils.isEmpty(getText());
  }

  public void setText(String text) {
    if (StringUtils.isEmpty(text)) {
      // Empty text is ignored rather than clearing the field; clear() does the clearing.
      return;
    }
    inputEdit.setText(text);
    try {
      // The filter can make the stored text shorter or longer than text, so this cursor index may
      // be out of range.
      inputEdit.setSelection(text.length());
    } catch (IndexOutOfBoundsException e) {
      e.printStackTrace();
    }
  }

  public void clear() {
    inputEdit.setText("");
  }

  @Override
  public void clearFocus() {
    // While this flag is set, requestFocus refuses, so clearing cannot hand focus straight back to
    // this layout.
    clearingFocus = true;
    super.clearFocus();

    inputEdit.clearFocus();
    clearingFocus = false;
  }

  @Override
  public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
    return !clearingFocus && isFocusable() && super.requestFocus(direction, previouslyFocusedRect);

  }

  public void setMaxDecimaCout(int maxDecimal) {
    maxDecimalCount = maxDecimal;
  }
}
