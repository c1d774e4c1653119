/*
 * Checks the two ways to share a photo: the viewer's share menu item and an index cell's
 * long-press dialog. Either must start a chooser wrapping an ACTION_SEND of image/jpeg, whose
 * stream is a FileAssetProvider content URI for that photo. The provider must also return exactly
 * the bytes of the asset.
 */
package com.mivorio.dev711415.app801190;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    private static final String PHOTOS = "Gallery152833/gallery_801190_711415_152833/";

    /**
     * Drains the stream in 4 KB chunks until read returns -1 at its end, then closes it.
     */
    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private static Uri sharedStream(Activity screen) {
        // Consumes the started intent that Robolectric recorded. It must be the chooser, whose
        // EXTRA_INTENT holds the send intent carrying the URI.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void viewerShareHandsOutPhotoThatProviderServes() throws IOException {
        // Page 1 shows green_circle.jpg, so the shared URI must name that asset.
        Gallery152833_Content viewer = PhotoViewerTest.openViewer(1).get();
        shadowOf(viewer).clickMenuItem(R.id.share);

        Uri stream = sharedStream(viewer);
        assertEquals("content://com.mivorio.dev711415.app801190.provider.FileAssetProvider/"
                + PHOTOS + "green_circle.jpg", stream.toString());
        Context context = RuntimeEnvironment.getApplication();
        // Reading through the ContentResolver reaches FileAssetProvider.openAssetFile, so equal
        // bytes show that the URI's path maps back to the same asset.
        assertArrayEquals(read(context.getAssets().open(PHOTOS + "green_circle.jpg")),
                read(context.getContentResolver().openInputStream(stream)));
    }

    @Test
    public void indexLongPressSharesThatCell() {
        Gallery152833 index = Robolectric.setupActivity(Gallery152833.class);
        GridView grid = index.findViewById(R.id.recycler);
        // A long press on the third cell opens a dialog, where item 1 is the share choice.
        grid.getChildAt(2).performLongClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);

        // The third cell holds blue_triangle.jpg, the same photo as position 2 in the viewer.
        assertEquals(Uri.parse("content://com.mivorio.dev711415.app801190.provider.FileAssetProvider/"
                + PHOTOS + "blue_triangle.jpg"), sharedStream(index));
    }
}
