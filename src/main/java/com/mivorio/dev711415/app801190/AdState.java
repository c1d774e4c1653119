package com.mivorio.dev711415.app801190;

/**
 * When an interstitial's pending action runs: before the ad, at once, after the ad is shown, or
 * after it is shown or skipped.
 */
public final class AdState {
    public static final int BEFORE = 0;
    public static final int IMMEDIATE = 1;
    /**
     * When an ad is available, AFTER_SHOWN ignores a skip, while AFTER_ANY runs the action on
     * either a show or a skip.
     */
    public static final int AFTER_SHOWN = 2;
    public static final int AFTER_ANY = 3;
}
