/*
 * Robolectric tests of the set-as-wallpaper flow. The photo viewer copies the shown gallery asset
 * into a public Pictures subfolder and starts a chooser wrapping an attach-data intent. Without
 * storage permission it requests it with code 2, shows a rationale dialog before asking again, and
 * saves once the result arrives. The index screen's long-press menu sets the system wallpaper
 * itself when no activity resolves the chooser, and shows a toast after the change broadcast.
 * PhotoViewerTest.openViewer builds the viewer and ShareTest.read reads whole streams.
 */
package com.mivorio.dev711415.app801190;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

    private static final String PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Expected location of a saved copy: the named file in the app's subfolder of the public
     * Pictures directory.
     */
    private static File saved(String name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Doraemon Lucu Wallpaper/" + name);
    }

    @Test
    public void viewerCopiesPhotoAndOffersAttachDataChooser() throws IOException {
        shadowOf(app).grantPermissions(PERMISSION);
        Gallery152833_Content viewer = PhotoViewerTest.openViewer(0).get();
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);

        byte[] asset = ShareTest.read(app.getAssets().open(
                "Gallery152833/gallery_801190_711415_152833/red_square.jpg"));
        // The saved copy must match the bundled asset byte for byte.
        assertArrayEquals(asset, ShareTest.read(new FileInputStream(saved("wallpaper.jpg"))));
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The attach target is a MediaStore images content URI, so the copy must also have been
        // entered in the media store.
        assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));

        // A second click must not overwrite the first copy; the next file gets the suffix 1.
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        assertTrue(saved("wallpaper1.jpg").exists());
    }

    @Test
    public void withoutPermissionItIsAskedForAfterDenialThroughRationale() {
        Gallery152833_Content viewer = PhotoViewerTest.openViewer(0).get();
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        ShadowActivity.PermissionsRequest request = shadowOf(viewer).getLastRequestedPermission();
        // Code 2 is the same code passed back by hand to onRequestPermissionsResult below.
        assertEquals(2, request.requestCode);
        assertArrayEquals(new String[]{PERMISSION}, request.requestedPermissions);
        // Nothing is written while the permission is missing.
        assertFalse(saved("wallpaper.jpg").exists());

        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSION, true);
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        // Once a rationale is due, the click opens a dialog instead of requesting, so the last
        // request is still the same object.
        assertSame(request, shadowOf(viewer).getLastRequestedPermission());
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the dialog's positive button, which issues a fresh request.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(request, shadowOf(viewer).getLastRequestedPermission());
        assertEquals(2, shadowOf(viewer).getLastRequestedPermission().requestCode);

        shadowOf(app).grantPermissions(PERMISSION);
        // Robolectric does not answer permission requests, so the result is delivered by hand; 0
        // is PERMISSION_GRANTED.
        viewer.onRequestPermissionsResult(2, new String[]{PERMISSION}, new int[]{0});
        assertTrue(saved("wallpaper.jpg").exists());
    }

    @Test
    public void indexSetsWallpaperItselfWhenNoAppTakesChooser() throws IOException {
        shadowOf(app).grantPermissions(PERMISSION);
        // With activity checking on, starting an intent that nothing resolves throws, which sends
        // the index down its own wallpaper path.
        shadowOf(app).checkActivities(true);
        Gallery152833 index = Robolectric.setupActivity(Gallery152833.class);
        ((GridView) index.findViewById(R.id.recycler)).getChildAt(1).performLongClick();
        // Item 0 of the long-press dialog is the wallpaper choice.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);

        // The shadow WallpaperManager records the bitmap set for the system wallpaper.
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // The success toast waits for the wallpaper-changed broadcast, so the test sends one and
        // idles the looper for the receiver to run.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
        // A second broadcast must not add a toast: the count stays at one.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
