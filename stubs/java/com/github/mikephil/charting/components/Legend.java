// Stand-in for the chart library (MPAndroidChart 3.0.x fork, a renderer): plain replacement written from its callers.
package com.github.mikephil.charting.components;

/** Legend settings; the stand-in stores them. */
public class Legend extends ComponentBase {
    /**
     * The library's enums also hold the NONE, EMPTY, DEFAULT and LINE forms, LEFT and RIGHT, a
     * vertical CENTER, and VERTICAL.
     */
    public enum LegendForm { SQUARE, CIRCLE }

    public enum LegendHorizontalAlignment { CENTER }

    public enum LegendVerticalAlignment { TOP, BOTTOM }

    public enum LegendOrientation { HORIZONTAL }

    private LegendForm mForm = LegendForm.SQUARE;
    /**
     * This starts as null here; the library defaults it to LEFT.
     */
    private LegendHorizontalAlignment mHorizontalAlignment;
    private LegendVerticalAlignment mVerticalAlignment = LegendVerticalAlignment.BOTTOM;
    private LegendOrientation mOrientation = LegendOrientation.HORIZONTAL;
    private float mFormSize = 8f;
    private float mXEntrySpace = 6f;
    private float mYEntrySpace;

    public void setForm(LegendForm form) {
        mForm = form;
    }

    public void a(LegendForm form) {
        setForm(form);
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
        mHorizontalAlignment = alignment;
    }

    public void a(LegendHorizontalAlignment alignment) {
        setHorizontalAlignment(alignment);
    }

    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
        mVerticalAlignment = alignment;
    }

    public void a(LegendVerticalAlignment alignment) {
        setVerticalAlignment(alignment);
    }

    public void setOrientation(LegendOrientation orientation) {
        mOrientation = orientation;
    }

    public void a(LegendOrientation orientation) {
        setOrientation(orientation);
    }

    /** setFormSize */
    public void a(float size) {
        mFormSize = size;
    }

    /** setXEntrySpace */
    public void b(float space) {
        mXEntrySpace = space;
    }

    /** setYEntrySpace */
    public void c(float space) {
        mYEntrySpace = space;
    }
}
