// Stand-in for MPAndroidChart's Description (library not served by Maven Central): only the
// enabled flag of ComponentBase; nothing is drawn.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
