// Stand-in for Facebook's SDK (an ad and sign-in service), not rebuilt here. It does nothing.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    public static void sdkInitialize(Context context) {
    }
}
