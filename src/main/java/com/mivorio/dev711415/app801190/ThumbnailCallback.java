package com.mivorio.dev711415.app801190;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Hands a loaded thumbnail to its grid cell, unless the cell has been recycled for another photo
 * since: the view's tag names the path it waits for.
 */
public class ThumbnailCallback {

    private final ImageView view;
    private final String path;

    public ThumbnailCallback(ImageView view, String path) {
        this.view = view;
        this.path = path;
    }

    public void onThumbnailLoaded(BitmapDrawable thumbnail) {
        // The call is made on path, so a view whose tag is null or names another path is left
        // unchanged.
        if (path.equals(view.getTag())) {
            view.setImageDrawable(thumbnail);
        }
    }
}
