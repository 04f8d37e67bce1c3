// Stand-in for Fabric's SDK entry point (crash reporting), which no registry here serves. Kits
// passed to it are not started; nothing is reported anywhere.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static void with(Context context, Object... kits) {
    }
}
