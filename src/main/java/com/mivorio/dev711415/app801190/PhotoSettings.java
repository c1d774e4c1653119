package com.mivorio.dev711415.app801190;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the gallery's photos from the assets through Glide, which decodes them off the main
 * thread: thumbnails for the index, kept here once loaded, and full photos for the viewer.
 */
public final class PhotoSettings {

    /**
     * The cache and the cell size belong to the instance, so a new application context gets a
     * fresh instance with an empty cache.
     */
    private static PhotoSettings instance;

    private final Context context;
    private final int thumbnailSize;
    private final Map<String, BitmapDrawable> thumbnails = new HashMap<String, BitmapDrawable>();

    private PhotoSettings(Context context) {
        this.context = context;
        // The index's cell size: a third of the shorter screen side.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // For example, a 1080x1920 screen gives 360 px cells. Integer division drops any
        // remainder.
        thumbnailSize = Math.min(metrics.widthPixels, metrics.heightPixels) / 3;
    }

    /**
     * One instance for the application.
     */
    public static synchronized PhotoSettings getInstance(Context context) {
        // The application context is held rather than the calling screen, so the singleton never
        // keeps a finished activity alive.
        Context application = context.getApplicationContext();
        if (instance == null || instance.context != application) {
            instance = new PhotoSettings(application);
        }
        return instance;
    }

    private static Uri assetUri(String path) {
        return Uri.parse("file:///android_asset/" + path);
    }

    /**
     * Returns the cached thumbnail of the asset at path. Without one it returns null, and the
     * thumbnail, once loaded and cached, goes to the callback.
     */
    public BitmapDrawable getThumbnail(final String path, final ThumbnailCallback callback) {
        // Nothing marks a load as in flight, so each miss asks Glide again, and the last result to
        // arrive is the one that stays cached.
        BitmapDrawable thumbnail = thumbnails.get(path);
        if (thumbnail == null) {
            Glide.with(context).load(assetUri(path)).asBitmap()
                    .into(new SimpleTarget<Bitmap>(thumbnailSize, thumbnailSize) {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                            BitmapDrawable loaded = new BitmapDrawable(context.getResources(), bitmap);
                            thumbnails.put(path, loaded);
                            // It is cached before the callback runs, so a later bind finds it even
                            // if this cell has moved on.
                            callback.onThumbnailLoaded(loaded);
                        }
                    });
        }
        // Returns null on a miss. The view stays as the caller left it until the callback arrives.
        return thumbnail;
    }

    /**
     * Shows the asset at path in the view, no larger than the texture limits where they are known.
     */
    public void loadPhoto(String path, ImageView view) {
        BitmapRequestBuilder<Uri, Bitmap> request = Glide.with(context).load(assetUri(path)).asBitmap();
        // Both limits must be known. While either is still 0, Glide sizes the photo to the view as
        // usual.
        if (TextureLimits.maxWidth > 0 && TextureLimits.maxHeight > 0) {
            request = request.override(TextureLimits.maxWidth, TextureLimits.maxHeight);
        }
        request.into(view);
    }
}
