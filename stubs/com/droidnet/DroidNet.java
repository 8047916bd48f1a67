/* Stand-in for DroidNet (network state listener), which no registry serves here: it keeps the context. */
package com.droidnet;

import android.content.Context;

public class DroidNet {
    private static DroidNet instance;
    private final Context context;

    private DroidNet(Context context) {
        this.context = context;
    }

    public static DroidNet init(Context context) {
        instance = new DroidNet(context.getApplicationContext());
        return instance;
    }
}
