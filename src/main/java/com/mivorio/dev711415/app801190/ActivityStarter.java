/*
 * Starts the intent's screen at once, or hands that start to a new InterstitialHelper's showAdThen
 * as its pending action when the caller is a MivorioActivity that asks for an interstitial.
 */
package com.mivorio.dev711415.app801190;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts a screen, after an interstitial where the calling screen shows one.
 */
public final class ActivityStarter {

    public static void start(final Activity activity, final Intent intent) {
        Runnable startScreen = new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        };
        // Any other Activity, or a MivorioActivity that declines, starts the screen directly.
        if (activity instanceof MivorioActivity && ((MivorioActivity) activity).shouldShowInterstitial()) {
            new MivorioActivity.InterstitialHelper().showAdThen(startScreen);
        } else {
            startScreen.run();
        }
    }
}
