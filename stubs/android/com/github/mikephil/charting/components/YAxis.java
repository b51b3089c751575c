// Stand-in for MPAndroidChart's YAxis (library not served by Maven Central): the settings live in
// AxisBase; nothing is drawn.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
