// Stand-in for MPAndroidChart's ComponentBase (library not served by Maven Central): keeps the
// enabled flag and text colour it is given; nothing is drawn.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public abstract class ComponentBase {

    protected boolean mEnabled = true;
    protected int mTextColor = Color.BLACK;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }
}
