package android.app.wallpaper;

/**
 * Robolectric 4.18.1's WallpaperManager shadow names this SDK 36 class in its methods; SDK 35 lacks
 * it, and the shadow fails to load without it. Tests only: nothing uses it.
 */
public final class WallpaperDescription {
}
