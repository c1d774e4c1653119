package com.mivorio.dev711415.app801190;

import android.app.Activity;

/**
 * How the screens set a wallpaper where the system gives them no choice.
 */
public final class WallpaperHelper {

    /**
     * Below Gingerbread the ATTACH_DATA chooser is not forced: the wallpaper is set directly.
     */
    public static boolean isChooserForced() {
        return false;
    }

    /**
     * No screen of its own takes over when no app takes the chooser, so the caller sets the
     * wallpaper itself.
     */
    public static boolean isFallbackAvailable() {
        return false;
    }

    /**
     * Does nothing, which matches isFallbackAvailable returning false.
     */
    public static void launchFallback(Activity activity) {
    }
}
