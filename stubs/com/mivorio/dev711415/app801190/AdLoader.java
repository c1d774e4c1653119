package com.mivorio.dev711415.app801190;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad network's loader, which is not in this build: it serves no ad, and the ad
 * layouts stay empty.
 */
public final class AdLoader {

    public static void load(Activity activity, LinearLayout adLayout) {
    }

    public static void loadBanner(Activity activity, LinearLayout adLayout, AdConfig.Placement placement) {
    }

    public static void refresh() {
    }
}
