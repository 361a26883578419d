// Stand-in for com.github.mikephil.charting.components.YAxis (MPAndroidChart 3.1.0).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    /** Nothing to switch: the stand-in LineChart draws no zero line. */
    public void setDrawZeroLine(boolean enabled) {
    }

    /** Nothing to switch: the stand-in LineChart draws the largest value at the top. */
    public void setInverted(boolean enabled) {
    }
}
