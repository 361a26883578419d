// Stand-in for com.github.mikephil.charting.components.YAxis (MPAndroidChart 3.1.0).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    private boolean drawZeroLine;
    private boolean inverted;

    /** Draws a line at value 0 when 0 is inside the axis range. */
    public void setDrawZeroLine(boolean enabled) {
        drawZeroLine = enabled;
    }

    public boolean isDrawZeroLineEnabled() {
        return drawZeroLine;
    }

    /** Puts the largest value at the bottom. */
    public void setInverted(boolean enabled) {
        inverted = enabled;
    }

    public boolean isInverted() {
        return inverted;
    }
}
