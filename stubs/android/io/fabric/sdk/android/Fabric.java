// Stand-in for Fabric's entry point (not served by Maven Central): Fabric.with only remembers the
// kits it was given and logs them; crash reporting, a remote service, is not rebuilt.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Fabric {

    private static final String TAG = "Fabric";
    private static volatile Fabric singleton;

    private final List<Kit> kits;

    private Fabric(List<Kit> kits) {
        this.kits = Collections.unmodifiableList(kits);
    }

    public static Fabric with(Context context, Kit... kits) {
        synchronized (Fabric.class) {
            if (singleton == null) {
                singleton = new Fabric(new ArrayList<>(Arrays.asList(kits)));
                Log.d(TAG, "Initialised with " + singleton.kits.size()
                        + " kit(s); crash reports are not sent anywhere in this build");
            }
            return singleton;
        }
    }
}
