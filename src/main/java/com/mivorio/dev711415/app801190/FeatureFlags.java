package com.mivorio.dev711415.app801190;

public final class FeatureFlags {

    /**
     * Set-as-wallpaper is on in this app.
     */
    public static boolean isWallpaperDisabled() {
        // This is always false, so every check of it keeps wallpaper setting enabled.
        return false;
    }
}
