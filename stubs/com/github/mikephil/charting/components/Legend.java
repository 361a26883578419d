// Stand-in for com.github.mikephil.charting.components.Legend (MPAndroidChart 3.1.0). The app only switches it
// off; the stand-in LineChart draws no legend.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
