// Stand-in for Google Fit's data source (not served by Maven Central): records the data type,
// source type and owning package the app builds it with.
package com.google.android.gms.fitness.data;

public final class DataSource {

    public static final int TYPE_RAW = 0;
    public static final int TYPE_DERIVED = 1;

    private final DataType dataType;
    private final int type;
    private final String appPackageName;

    private DataSource(Builder builder) {
        this.dataType = builder.dataType;
        this.type = builder.type;
        this.appPackageName = builder.appPackageName;
    }

    /**
     * Only the data type can be read back in this stub, unlike the library's DataSource, which
     * also has getType() and getAppPackageName() for the source type and package stored above.
     */
    public DataType getDataType() {
        return dataType;
    }

    public static final class Builder {
        private DataType dataType;
        private int type = -1;
        private String appPackageName;

        public Builder setDataType(DataType dataType) {
            this.dataType = dataType;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setAppPackageName(String packageName) {
            this.appPackageName = packageName;
            return this;
        }

        public DataSource build() {
            if (dataType == null) throw new IllegalStateException("Must set data type");
            if (type < 0) throw new IllegalStateException("Must set data source type");
            return new DataSource(this);
        }
    }
}
