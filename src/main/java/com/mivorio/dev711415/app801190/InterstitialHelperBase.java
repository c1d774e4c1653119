/*
 * Base for interstitial ad helpers. showAdThen stores an action and runs it before the ad, instead
 * of it, or after it, depending on getAdState. Subclasses report ad outcomes through onAdShown and
 * onAdSkipped, and each path that runs the action also refreshes AdLoader. A nested receiver
 * records a paused audio item in static fields shared by all helpers.
 */
package com.mivorio.dev711415.app801190;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

@SuppressWarnings("unused")
public abstract class InterstitialHelperBase {

    /**
     * Static, so one value is shared by every helper instance; AudioServiceReceiver writes
     * pendingAudioItem and clears pendingAudio.
     */
    static AudioServiceReceiver audioReceiver;
    static Context appContext;
    static boolean pendingAudio;
    static AudioItem pendingAudioItem;
    boolean enabled;
    private Runnable pendingAction;

    public InterstitialHelperBase() {
        enabled = true;
    }

    /**
     * The action runs at most once, because it is cleared before running, so an action that the
     * pending one sets through showAdThen is kept.
     */
    private void runPendingAction() {
        if (pendingAction != null) {
            Runnable action = pendingAction;
            pendingAction = null;
            action.run();
        }
    }

    protected abstract int getAdState();

    protected abstract boolean showAd(Activity activity);

    protected abstract boolean isAdAvailable();

    protected abstract boolean isAdLoaded();

    protected abstract boolean canShowAd();

    protected abstract void loadAd();

    /**
     * With state BEFORE the action runs at once; the second runPendingAction then finds it
     * cleared, so it never runs twice. With no ad available, or state IMMEDIATE, it runs here.
     * Otherwise it waits for onAdShown or onAdSkipped. Under AFTER_SHOWN a skipped ad leaves it
     * pending until a later call replaces it. The method does not call showAd itself; it returns
     * isAdAvailable.
     */
    public final boolean showAdThen(Runnable action) {
        boolean result = false;
        pendingAction = action;
        if (getAdState() == AdState.BEFORE) {
            runPendingAction();
            AdLoader.refresh();
        }
        result = isAdAvailable();
        if (!result || getAdState() == AdState.IMMEDIATE) {
            runPendingAction();
            AdLoader.refresh();
        }
        return result;
    }

    protected final void onAdShown() {
        if (getAdState() == AdState.AFTER_SHOWN || getAdState() == AdState.AFTER_ANY) {
            runPendingAction();
        }
        AdLoader.refresh();
    }

    protected final void onAdSkipped() {
        if (getAdState() == AdState.AFTER_ANY) {
            runPendingAction();
        }
        AdLoader.refresh();
    }

    protected void onAdDismissed() {
    }

    /**
     * On a paused state it keeps the item only while pendingAudio is set, then clears the flag, so
     * only the first pause after the flag is raised is captured. A state extra that names no
     * PlaybackState constant makes valueOf throw.
     */
    public static class AudioServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if ("".equals(intent.getAction())) {
                    String state = intent.getStringExtra("");
                    switch (AudioPlayer.PlaybackState.valueOf(state)) {
                        case Paused:
                            if (pendingAudio) {
                                pendingAudioItem = intent.getParcelableExtra("");
                                pendingAudio = false;
                            }
                            break;
                        case Playing:
                        case Preparing:
                        case Stopped:
                            break;

                    }
                }
            }
        }
    }
}
