// Stand-in for the Fabric SDK (io.fabric.sdk.android), which is not served: it only keeps the kits it is given.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Fabric {

    private static final List<Object> kits = new ArrayList<Object>();
    private static final Fabric instance = new Fabric();

    private Fabric() {
    }

    public static synchronized Fabric with(Context context, Object... newKits) {
        kits.addAll(Arrays.asList(newKits));
        return instance;
    }
}
