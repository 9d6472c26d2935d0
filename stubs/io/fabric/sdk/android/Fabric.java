// Stand-in for Fabric: keeps the kits it is given in memory and sends nothing anywhere.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Fabric {

    private static final Fabric sInstance = new Fabric();

    private final List<Kit> mKits = new ArrayList<>();

    private Fabric() {
    }

    /**
     * Every call adds its kits to the one instance.
     */
    public static synchronized Fabric with(Context context, Kit... kits) {
        sInstance.mKits.addAll(Arrays.asList(kits));
        return sInstance;
    }
}
