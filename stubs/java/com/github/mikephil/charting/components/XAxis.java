// Stand-in for the chart library (MPAndroidChart 3.0.x fork, a renderer): plain replacement written from its callers.
package com.github.mikephil.charting.components;

public class XAxis extends a_2 {

    /** Where the labels go; a class of constants so the obfuscated name can be a subtype. */
    public static class XAxisPosition {
        /**
         * The library's positions also include BOTH_SIDED, TOP_INSIDE and BOTTOM_INSIDE.
         */
        public static final XAxisPosition TOP = new XAxisPosition();
        public static final XAxisPosition BOTTOM = new XAxisPosition();

        XAxisPosition() {
        }
    }

    private XAxisPosition mPosition = XAxisPosition.TOP;
    private boolean mAvoidFirstLastClipping;
    private float mSpaceMin;

    public XAxis() {
        // This is a raw 4 here; the library uses 4 dp converted to pixels.
        mYOffset = 4f;
    }

    public XAxisPosition getPosition() {
        return mPosition;
    }

    public void setPosition(XAxisPosition position) {
        mPosition = position;
    }

    public void a(XAxisPosition position) {
        setPosition(position);
    }

    /** setSpaceMin (x units added before the first entry) */
    public void e(float space) {
        mSpaceMin = space;
    }

    /** setAvoidFirstLastClipping */
    public void h(boolean enabled) {
        mAvoidFirstLastClipping = enabled;
    }

    public boolean isAvoidFirstLastClippingEnabled() {
        return mAvoidFirstLastClipping;
    }

    @Override
    protected float[] pad(float min, float max) {
        return new float[]{min - mSpaceMin, max};
    }
}
