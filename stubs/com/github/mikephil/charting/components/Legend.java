// Stand-in for com.github.mikephil.charting.components.Legend (MPAndroidChart 3.1.0): when enabled, the stand-in
// LineChart draws a colour square and the label of each data set under the chart.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
