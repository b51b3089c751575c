// Stand-in for Google Fit's data field descriptor (not served by Maven Central): just the two
// float fields the app reads and writes.
package com.google.android.gms.fitness.data;

public final class Field {

    public static final Field FIELD_HEIGHT = new Field("height");
    public static final Field FIELD_WEIGHT = new Field("weight");

    private final String name;

    private Field(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
