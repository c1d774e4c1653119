package com.mivorio.dev711415.app801190;

import android.content.Context;

/**
 * Stand-in for the ad network's settings, which are not in this build: no ad type is set.
 */
public final class AdSettings {

    public static int getAdType(Context context) {
        return 0;
    }
}
