/*
 * Checks through Robolectric how PhotoSettings drives Glide. Thumbnails must come out as ARGB_8888
 * bitmaps, and full photos must fit within TextureLimits once they are set. Each check waits
 * through Await until the view has a drawable. TextureLimits is static, and every later load reads
 * it, so the limits are reset after each test.
 */
package com.mivorio.dev711415.app801190;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GlideSetupTest {

    private static final String PHOTO = "Gallery152833/gallery_801190_711415_152833/blue_triangle.jpg";
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Waits until Glide has set a drawable on the view, then returns its bitmap; it fails when
     * Await times out.
     */
    private static Bitmap loaded(final ImageView view) throws InterruptedException {
        Await.until(() -> view.getDrawable() != null);
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @After
    public void forgetLimits() {
        TextureLimits.maxWidth = 0;
        TextureLimits.maxHeight = 0;
    }

    @Test
    public void thumbnailsDecodeAsArgb8888() throws InterruptedException {
        // Clearing Glide's memory cache makes the thumbnail decode again here, rather than reuse a
        // bitmap from another test.
        Glide.get(context).clearMemory();
        ImageView view = new ImageView(context);
        // The tag must equal the path, because ThumbnailCallback sets the drawable only when they
        // match.
        view.setTag(PHOTO);
        PhotoSettings.getInstance(context).getThumbnail(PHOTO, new ThumbnailCallback(view, PHOTO));
        assertEquals(Bitmap.Config.ARGB_8888, loaded(view).getConfig());
    }

    @Test
    public void fullPhotoLoadsWithinKnownTextureLimits() throws InterruptedException {
        // With limits of 100x60, loadPhoto adds override(100, 60), so the decoded bitmap must fit
        // in both directions.
        TextureLimits.maxWidth = 100;
        TextureLimits.maxHeight = 60;
        ImageView view = new ImageView(context);
        PhotoSettings.getInstance(context).loadPhoto(PHOTO, view);
        Bitmap photo = loaded(view);
        assertTrue(photo.getWidth() + "x" + photo.getHeight(), photo.getWidth() <= 100 && photo.getHeight() <= 60);
    }
}
