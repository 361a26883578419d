// Stand-in for com.github.mikephil.charting.data.CandleEntry (MPAndroidChart 3.1.0): a candle (high, low, open,
// close); its y value is the middle of high and low.
package com.github.mikephil.charting.data;

public class CandleEntry extends Entry {

    private final float high;

    public CandleEntry(float x, float shadowH, float shadowL, float open, float close) {
        super(x, (shadowH + shadowL) / 2f);
        this.high = shadowH;
    }

    public float getHigh() {
        return high;
    }
}
