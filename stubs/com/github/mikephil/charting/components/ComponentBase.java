// Stand-in for com.github.mikephil.charting.components.ComponentBase (MPAndroidChart 3.1.0): what every chart part
// (axes, legend, description) has: on/off, text size in dp and text colour.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public abstract class ComponentBase {

    private boolean enabled = true;
    private float textSizeDp = 10f;
    private int textColor = Color.BLACK;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTextSize(float sizeDp) {
        textSizeDp = sizeDp;
    }

    public float getTextSize() {
        return textSizeDp;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }
}
