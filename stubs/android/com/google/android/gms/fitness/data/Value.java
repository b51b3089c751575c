// Stand-in for Google Fit's field value holder (not served by Maven Central): a float slot, as
// DataPoint.getValue(...).setFloat/asFloat use it.
package com.google.android.gms.fitness.data;

public final class Value {

    private boolean set;
    private float value;

    Value() {
    }

    public void setFloat(float value) {
        this.value = value;
        this.set = true;
    }

    public float asFloat() {
        if (!set) throw new IllegalStateException("Value is not set");
        return value;
    }
}
