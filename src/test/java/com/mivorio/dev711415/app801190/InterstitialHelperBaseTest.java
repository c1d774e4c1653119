/*
 * Pins down when InterstitialHelperBase runs a pending action for each AdState. It uses a helper
 * whose ad is either fully present or fully absent, and a counter of runs. With an ad, the action
 * is expected to run once, at the moment its AdState names. Without one, showAdThen is expected to
 * return false and run the action at once.
 */
package com.mivorio.dev711415.app801190;

import android.app.Activity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class InterstitialHelperBaseTest {

    /**
     * Every ad check answers with the same flag, so one constructor argument switches between an
     * ad that is loaded and shows, and no ad at all.
     */
    private static final class Helper extends InterstitialHelperBase {
        final int state;
        final boolean available;

        Helper(int state, boolean available) {
            this.state = state;
            this.available = available;
        }

        @Override
        protected int getAdState() {
            return state;
        }

        @Override
        protected boolean showAd(Activity activity) {
            return available;
        }

        @Override
        protected boolean isAdAvailable() {
            return available;
        }

        @Override
        protected boolean isAdLoaded() {
            return available;
        }

        @Override
        protected boolean canShowAd() {
            return available;
        }

        @Override
        protected void loadAd() {
        }
    }

    /**
     * Counts runs, so an action run twice shows up as 2 rather than passing unnoticed.
     */
    private static final class Counter implements Runnable {
        int runs;

        @Override
        public void run() {
            runs++;
        }
    }

    /**
     * Runs the action around an available ad and returns how often it had run after showAdThen,
     * after the ad was skipped, and after it was shown twice.
     */
    private static String runsWithAd(int state) {
        Helper helper = new Helper(state, true);
        Counter action = new Counter();
        helper.showAdThen(action);
        int atStart = action.runs;
        helper.onAdSkipped();
        int afterSkip = action.runs;
        // Showing twice checks that a repeated shown event never runs the action a second time.
        helper.onAdShown();
        helper.onAdShown();
        return atStart + "," + afterSkip + "," + action.runs;
    }

    @Test
    public void pendingActionRunsOnceWhenAdStateSays() {
        // Reading the triples: BEFORE and IMMEDIATE run at showAdThen. AFTER_SHOWN ignores the
        // skip and waits for onAdShown. AFTER_ANY runs on the skip, and the later shows add
        // nothing.
        assertEquals("1,1,1", runsWithAd(AdState.BEFORE));
        assertEquals("1,1,1", runsWithAd(AdState.IMMEDIATE));
        assertEquals("0,0,1", runsWithAd(AdState.AFTER_SHOWN));
        assertEquals("0,1,1", runsWithAd(AdState.AFTER_ANY));
    }

    @Test
    public void pendingActionRunsAtOnceWithoutAd() {
        for (int state : new int[]{AdState.BEFORE, AdState.IMMEDIATE, AdState.AFTER_SHOWN, AdState.AFTER_ANY}) {
            Helper helper = new Helper(state, false);
            Counter action = new Counter();
            assertFalse(helper.showAdThen(action));
            // A shown event after showAdThen has already run the action must not run it again.
            helper.onAdShown();
            assertEquals(1, action.runs);
        }
    }
}
