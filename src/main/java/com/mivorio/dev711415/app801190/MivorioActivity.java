package com.mivorio.dev711415.app801190;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's screens. It applies the screen's theme before the window is made and lays the
 * screen out through the hooks each screen overrides.
 */
public abstract class MivorioActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setTheme must come before super.onCreate, which builds the window from whatever theme is
        // current.
        setTheme(getThemeStyle());
        super.onCreate(savedInstanceState);
    }

    /**
     * Sets the content layout and the title, then loads ads where the screen has them.
     */
    protected void initializeViews() {
        // The layout is set first, so the title and the ads have views to fill.
        setContentLayout();
        setTitle(getActivityTitle());
        if (isAdsEnabled()) {
            loadAds();
        }
    }

    protected abstract boolean isAdsEnabled();

    public abstract String[] getActivityClasses();

    protected abstract String getScreenName();

    protected abstract String getActivityTitle();

    protected abstract boolean shouldShowInterstitial();

    protected abstract void setContentLayout();

    /**
     * Screens with ads fill their ad layouts in their own override.
     */
    public void loadAds() {
    }

    protected int getThemeStyle() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    /**
     * The interstitial helper both screens use. No ad network is in this build, so no interstitial
     * is ever loaded and a pending action runs at once.
     */
    public static class InterstitialHelper extends InterstitialHelperBase {

        /**
         * The placement "none" never shows an interstitial.
         */
        public boolean shouldShowInterstitial(Activity activity, String placement) {
            // In this build this is always false, because canShowAd returns isAdLoaded, which
            // never returns true.
            return enabled && !"none".equals(placement) && canShowAd();
        }

        @Override
        protected int getAdState() {
            // The pending action runs whether the ad is shown or skipped, and with no ad it runs
            // at once.
            return AdState.AFTER_ANY;
        }

        @Override
        protected boolean showAd(Activity activity) {
            return false;
        }

        @Override
        protected boolean isAdAvailable() {
            return false;
        }

        @Override
        protected boolean isAdLoaded() {
            return false;
        }

        @Override
        protected boolean canShowAd() {
            // An ad counts as showable only once it is loaded, and loadAd here loads nothing.
            return isAdLoaded();
        }

        @Override
        protected void loadAd() {
        }
    }
}
