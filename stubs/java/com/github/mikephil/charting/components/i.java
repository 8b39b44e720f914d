// Stand-in for the chart library (MPAndroidChart 3.0.x fork, a renderer): plain replacement written from its callers.
package com.github.mikephil.charting.components;

/** YAxis as the code names it (obfuscated); the charts' y axes are of this type. */
public class i extends YAxis {
    /** YAxis.AxisDependency */
    public static class a_2 extends AxisDependency {
        private a_2() {
        }
    }

    /** YAxis.YAxisLabelPosition */
    public static class b_2 extends YAxisLabelPosition {
        private b_2() {
        }
    }
}
