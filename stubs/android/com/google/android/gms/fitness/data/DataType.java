// Stand-in for Google Fit's data type (not served by Maven Central): the height and weight types
// the app uses, each with its one field and the OAuth scope group that covers it.
package com.google.android.gms.fitness.data;

import java.util.Collections;
import java.util.List;

public final class DataType {

    public static final DataType TYPE_HEIGHT = new DataType("com.google.height", "body", Field.FIELD_HEIGHT);
    public static final DataType TYPE_WEIGHT = new DataType("com.google.weight", "body", Field.FIELD_WEIGHT);

    private final String name;
    private final String scopeGroup;
    private final List<Field> fields;

    private DataType(String name, String scopeGroup, Field field) {
        this.name = name;
        this.scopeGroup = scopeGroup;
        this.fields = Collections.singletonList(field);
    }

    public List<Field> getFields() {
        return fields;
    }

    /** The OAuth scope for reading or writing this type, used by FitnessOptions. */
    public String scopeUri(boolean write) {
        return "https://www.googleapis.com/auth/fitness." + scopeGroup + (write ? ".write" : ".read");
    }

    @Override
    public String toString() {
        return name;
    }
}
