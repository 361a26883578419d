// Stand-in for com.github.mikephil.charting.components.Description (MPAndroidChart 3.1.0). The app only switches it
// off; the stand-in's description has no text, so an enabled one draws nothing either.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
