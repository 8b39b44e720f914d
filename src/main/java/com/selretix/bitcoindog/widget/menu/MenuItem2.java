/*
 * Holds one menu row's title, click listener and display settings for the popup list adapter. Zero
 * text color and size mean keep the row's defaults, items start enabled and unselected, and
 * hasIcon is false from construction with nothing here setting it true, so the adapter never shows
 * an icon for these items.
 */
package com.selretix.bitcoindog.widget.menu;

import android.graphics.drawable.Drawable;
import android.view.View;

public class MenuItem2   {
    private View.OnClickListener clickListener;
    private int textColor;
    private String title;
    private float textSize;
    private boolean enabled = true, selected = false;
    private Drawable icon;
    private boolean hasIcon;
    public MenuItem2(String title) {
        this.title = title;
        this.hasIcon = false; // Explicitly set
    }
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
    public float getTextSize(){
        return this.textSize;
    }
    public View.OnClickListener getClickListener(){
        return this.clickListener;
    }
    public String getTitle() {
        return title;
    }

    public int getTextColor() {
        return textColor;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean hasIconDrawable() {
        return hasIcon;
    }


    public Drawable getIcon() {
        return icon;
    }

    public void setSelected(boolean b) {
        this.selected = b;
    }
    public boolean isSelected(){
        return selected;
    }
}
