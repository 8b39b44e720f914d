/*
 * Adds a tap hook to DrawableSpan. LinkMovementUtil finds a span of this type under the finger and
 * calls onClick on ACTION_UP; the default body does nothing.
 */
package com.selretix.bitcoindog.widget.readmoreview;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * A DrawableSpan that can be tapped; LinkMovementUtil delivers the tap to onClick.
 */
public class DrawableClickableSpan extends DrawableSpan {

    public DrawableClickableSpan(Drawable drawable) {
        super(drawable);
    }

    /**
     * Called with the TextView that holds the span; subclasses say what a tap does.
     */
    public void onClick(View widget) {
    }
}
