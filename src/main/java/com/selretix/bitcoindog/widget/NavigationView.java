/*
 * A vertical index bar. setItems fills it with one equal-height text row per name. Touching or
 * dragging along the bar reports the row under the finger to OnSelectListener, as the index looked
 * up in indexMap. The optional popup view is shown during the gesture and displays the selected
 * name. lastSelected makes a row fire only when the selection changes.
 */
package com.selretix.bitcoindog.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

public class NavigationView extends LinearLayout {
  private int    textColor;
  private int    pressedColor;
  private int    textSize        = 14;
  private List<String>        tabNames;
  private HashMap<String,Integer> indexMap;
  private TextView popupView;
  private int    touchY;
  private int    touchX;
  private String lastSelected;
  public  OnSelectListener selectListener;

  public NavigationView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(LinearLayout.VERTICAL);
    textColor = Color.WHITE;
    setClickable(true);
    pressedColor = 0;

  }

  public void setItems(List<String> tabNames, HashMap<String,Integer> indexMap) {
    this.tabNames = tabNames;
    this.indexMap = indexMap;
    // Existing rows are removed first so that repeated calls do not stack rows.
    removeAllViews();
    rebuildTabs();
  }

  private void rebuildTabs() {
    // With no names, the bar is hidden entirely.
    if(tabNames == null || tabNames.isEmpty()){
      setVisibility(GONE);
      return;
    }
    setVisibility(VISIBLE);
    for (String i : tabNames) {
      TextView view = new TextView(getContext());
      view.setGravity(Gravity.CENTER);
      LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
      lp.weight = 1;
      view.setText(String.valueOf(i));
      view.setTextColor(textColor);
      // The tag holds the name so the hit test can recover it.
      view.setTag(i);
      view.setTextSize(textSize);
      addView(view, lp);
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    touchX = (int) event.getRawX();
    touchY = (int) event.getRawY();

    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        // Stops parents from intercepting, so a drag along the bar stays here until release or
        // cancel.
        requestDisallowInterceptTouchEvent(true);
        setBackgroundColor(pressedColor);
        if (popupView != null) popupView.setVisibility(VISIBLE);
        setPressed(true);
        selectTabUnderTouch();
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        setBackgroundColor(Color.TRANSPARENT);
        if (popupView != null) popupView.setVisibility(GONE);
        requestDisallowInterceptTouchEvent(false);
        setPressed(false);
        break;
      case MotionEvent.ACTION_MOVE:
        selectTabUnderTouch();
        break;
    }
    // Returning true for every event keeps the rest of the gesture coming to this view.
    return true;
  }

  private void selectTabUnderTouch() {
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      int[] childCoords = new int[2];
      child.getLocationOnScreen(childCoords);

      int width = child.getWidth();
      int height = child.getHeight();

      View parent = getRootView();
      int[] parentCoords = new int[2];
      parent.getLocationOnScreen(parentCoords);
      int parentWidth = parent.getWidth();
      // full root width, child's vertical band
      Rect rect = new Rect();
      rect.left = parentCoords[0];
      rect.top = childCoords[1];
      rect.right = rect.left + parentWidth;
      rect.bottom = rect.top + height;

      // Raw touch coordinates and getLocationOnScreen are both in screen space. For example, a
      // root at x 0 that is 1080 wide and a child at top 400 that is 40 high give the band 0..1080
      // by 400..440, so a touch at (50, 420) selects that child even when it lies horizontally
      // outside the bar.
      if (rect.contains(touchX, touchY)) {
        String select = child.getTag().toString();
        // lastSelected persists across gestures, so touching the same row again later does not
        // fire. The popup text is updated only when a listener is set.
        if (!select.equals(lastSelected)) {
          lastSelected = select;
          if (selectListener != null) {
            selectListener.select(indexOf(select));
            if (popupView != null)
              popupView.setText(String.valueOf(select));
          }
        }
      }
    }
  }

  public int indexOf(String name) {
    if(indexMap != null){
      // Returns -1 only when no map was supplied.
      return indexMap.get(name);
    }

    return -1 ;
  }

  public void setOnSelectListener(OnSelectListener selectListener) {
    this.selectListener = selectListener;
  }

  public interface OnSelectListener {
    void select(int index);
  }
}
