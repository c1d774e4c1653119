/*
 * Shows one gallery's photos, read from app assets listed in a string array, as swipeable pages,
 * and lets the user share the current photo or set it as wallpaper from the options menu or the
 * context menu. PhotoPagerAdapter builds a PhotoViewerFragment for each page and keeps weak
 * references to them, so the activity can push caption visibility to live fragments on page
 * changes and when the captions item is toggled. Setting a wallpaper first goes through the
 * storage permission check, which resumes in onRequestPermissionsResult under request code 2.
 * Before Gingerbread, unless a chooser is forced, the asset is streamed straight into
 * WallpaperManager; otherwise it is copied into the public Pictures folder, registered with
 * MediaStore and handed to an ACTION_ATTACH_DATA chooser. The wallpaperPending flag links a direct
 * wallpaper set to the success toast shown by the wallpaper-changed receiver.
 */
package com.mivorio.dev711415.app801190;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery152833_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {

    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager pager;
    int lastIndex = -1;
    /**
     * When true, onCreate opens the pager at the "index_position" intent extra instead of the
     * first page.
     */
    private boolean restoreIndexEnabled = true;
    @SuppressWarnings("ConstantConditions")
    private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it only hears wallpaper changes
     * while this activity exists.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    /**
     * Set just before a direct WallpaperManager.setStream call and cleared on its IOException or
     * by the receiver, so the success toast appears only after a set started here.
     */
    private boolean wallpaperPending = false;
    /**
     * Overwritten in onCreate from the saved bundle before the adapter exists, so fragments built
     * by getItem start with the restored caption state.
     */
    private boolean captionsVisible = captionsEnabled;
    private PhotoSettings photoSettings = null;

    /**
     * Static, so every instance of this activity shares one interstitial pacing state.
     */
    private static MivorioActivity.InterstitialHelper adHelper = new MivorioActivity.InterstitialHelper();

    private Uri copyPhotoToPictures(int index, boolean asWallpaperName) {
        String asset = getPhotoPath(index);
        Uri copiedFileUri = null;
        if (asset != "") {
            copiedFileUri = Uri.parse(asset);
            if (copiedFileUri != null) {
                String fileName = copiedFileUri.getLastPathSegment();
                // The extension keeps its dot: "cat.png" gives ".png".
                String extension = fileName.substring(fileName.lastIndexOf("."));
                if (asWallpaperName) {
                    if (fileName == null || "".equals(fileName)) {
                        fileName = "wallpaper";
                        extension = ".jpg";
                    } else {
                        extension = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    }
                } else if (fileName == null || "".equals(fileName)) {
                    fileName = "image";
                    extension = ".jpg";
                }
                File dstFolder;
                // From Froyo on the platform supplies the public Pictures directory; older builds
                // assemble the same path under the external storage root by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    dstFolder = new File(
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            File.separator + "Doraemon Lucu Wallpaper");
                } else {
                    dstFolder = new File(Environment.getExternalStorageDirectory() + File.separator +
                            "Pictures" + File.separator + "Doraemon Lucu Wallpaper");
                }
                if (!dstFolder.exists()) {
                    dstFolder.mkdirs();
                }
                String dstPath = dstFolder.getAbsolutePath();
                if (dstPath != null) {
                    dstPath = uniqueFileUrl(dstPath, fileName, extension);
                }
                copiedFileUri = null;
                if (dstPath != null) {
                    copiedFileUri = Uri.parse(dstPath);
                    File dstFile = copiedFileUri != null ? new File(copiedFileUri.getPath()) : null;
                    if (dstFile != null) {
                        try {
                            // The Uri is returned even if the copy throws. The failure is shown,
                            // and callers may get a path to a missing or partial file.
                            copyAssetToFile(getResources().getAssets().openFd(asset), dstFile);
                            // Asks the media scanner to index the new file so it can appear in
                            // MediaStore and gallery apps.
                            sendBroadcast(new Intent(
                                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, copiedFileUri));
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        }
        return copiedFileUri;
    }

    private static String uniqueFileUrl(String dstFolder, String name, String extension) {
        int i = 0;
        String fileName = name + extension;
        File dstFile = new File(dstFolder, fileName);
        while (dstFile.exists()) {
            i++;
            fileName = name + i + extension;
            dstFile = new File(dstFolder, fileName);
        }
        return "file://" + dstFolder + File.separator + fileName;
    }

    /**
     * Positions outside the adapter's range are ignored, so onPageScrolled can safely pass
     * position + 1 while on the last page. instantiateItem returns the page's existing fragment or
     * creates one, and records it in fragmentRefs either way.
     */
    private void setFragmentCaptions(int page, boolean visible, boolean animate) {
        if (page < 0 || page >= pagerAdapter.getCount()) return;
        PhotoViewerFragment fragment = (PhotoViewerFragment)pagerAdapter.instantiateItem(pager, page);
        if (fragment != null) {
            fragment.setCaptionVisible(visible, animate);
        }
    }

    /**
     * Copies in 8 KB chunks. IOExceptions from the copy or from closing are logged and rethrown,
     * so the caller's catch decides what the user sees. The buffered output is only flushed to
     * dstFile when os.close runs in the finally block.
     */
    private static void copyAssetToFile(AssetFileDescriptor src, File dstFile) throws IOException {
        BufferedInputStream is = null;
        BufferedOutputStream os = null;
        try {
            int b;
            byte[] buffer = new byte[8*1024];
            is = new BufferedInputStream(src.createInputStream());
            os = new BufferedOutputStream(new FileOutputStream(dstFile));

            while((b = is.read(buffer)) != -1) {
                os.write(buffer, 0, b);
            }
        }
        catch (IOException ioe) {
            ioe.printStackTrace();
            throw ioe;
        }
        finally {
            try {
                if (is != null) is.close();
                if (os != null) os.close();
            }
            catch (IOException ioe) {
                ioe.printStackTrace();
                throw ioe;
            }
        }
    }

    /**
     * Wraps an ACTION_SEND with a content URI under the app's FileAssetProvider authority,
     * followed by the asset path, in a chooser. It returns null when sharing is disabled or the
     * index has no photo path, which is why onContextItemSelected checks the result. The MIME type
     * is always image/jpeg, whatever the file's extension.
     */
    private Intent createShareIntent(int index) {
        Intent shareIntent = null;
        if (shareEnabled) {
            if (shareEnabled) {
                shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/jpeg");
                String asset = getPhotoPath(index);
                if (asset != "") {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(
                            "content://com.mivorio.dev711415.app801190.provider.FileAssetProvider/" + asset));
                } else {
                    shareIntent = null;
                }
            }
        }
        if (shareIntent != null) {
            shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
        }
        return shareIntent;
    }

    /**
     * Maps a pager index to an asset path by prefixing the gallery's asset folder. For example,
     * index 0 with files[0] = "a.jpg" gives "Gallery152833/gallery_801190_711415_152833/a.jpg". An
     * index outside the array returns an empty string.
     */
    private String getPhotoPath(int index) {
        String[] files =
                getResources().getStringArray(R.array.Gallery152833_photo_files);
        if (index >= 0 && index < files.length && files[index] != "") {
            return "Gallery152833/gallery_801190_711415_152833/" + files[index];
        }
        return "";
    }

    /**
     * Sets the photo at index as wallpaper by one of two routes. Before Gingerbread, unless
     * WallpaperHelper forces the chooser, the asset stream goes straight to WallpaperManager.
     * Otherwise the photo is copied to Pictures, given a MediaStore Uri, and offered to other apps
     * through an ACTION_ATTACH_DATA chooser. Reached after the storage permission is held, either
     * directly or from onRequestPermissionsResult.
     */
    @SuppressLint("NewApi")
    private void setPhotoAsWallpaper(int index) {
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.isChooserForced()) {
                String asset = getPhotoPath(index);
                if (asset != "") {
                    // Raised before setStream so that the ACTION_WALLPAPER_CHANGED broadcast the
                    // set triggers finds it true and shows the success toast.
                    wallpaperPending = true;
                    try (InputStream is = getResources().getAssets().open(asset)) {
                        WallpaperManager.getInstance(this).setStream(is);
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else if (wallpaperEnabled) {
                String asset = getPhotoPath(index);
                if (asset != "") {
                    // wallpaperEnabled is always true inside this branch, so the copy is always
                    // named "wallpaper" plus the asset's extension.
                    Uri contentUri = copyPhotoToPictures(index, wallpaperEnabled);
                    File file = new File(contentUri.getPath());
                    String filePath = file.getAbsolutePath();
                    Uri wallpaperUri = null;
                    // Looks up the MediaStore row whose DATA column equals the copied file's path.
                    // If the scanner has not indexed it yet but the file exists, a new row
                    // pointing at the file is inserted instead; either way the chooser gets a
                    // content Uri rather than a file path.
                    Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ",
                            new String[] { filePath }, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                        Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        wallpaperUri = Uri.withAppendedPath(baseUri, String.valueOf(id));
                    } else if (file.exists()) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, filePath);
                        wallpaperUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                    if (wallpaperUri != null) {
                        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                        intent.setDataAndType(wallpaperUri, "image/*");
                        intent.putExtra("mimeType", "image/*");
                        // Lets whichever app the user picks read the image through the content
                        // Uri.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            startActivity(chooser);
                        } catch (ActivityNotFoundException e) {
                            // No activity handles the chooser; fall back to
                            // setting the wallpaper directly.
                            if (WallpaperHelper.isFallbackAvailable()) {
                                // The helper's fallback replaces the direct stream below, so the
                                // method returns here.
                                WallpaperHelper.launchFallback(this);
                                return;
                            }
                            try {
                                if (asset != "") {
                                    wallpaperPending = true;
                                    try (InputStream is = getResources().getAssets().open(asset)) {
                                        WallpaperManager.getInstance(this).setStream(is);
                                    } catch (IOException innerException) {
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException ne) {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Always set to 2 before a request; onRequestPermissionsResult matches that literal value.
     */
    private int storagePermissionRequestCode;
    /**
     * With WRITE_EXTERNAL_STORAGE already granted, this sets the current page as wallpaper at
     * once. Otherwise it requests the permission, first showing a rationale dialog when the
     * platform asks for one; choosing cancel there does nothing. A grant resumes in
     * onRequestPermissionsResult.
     */
    private void requestStoragePermissionAndSet() {
        storagePermissionRequestCode = 2;
        if (android.support.v4.content.ContextCompat
                .checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String msg = getString(R.string.file_save_permission_request);
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Gallery152833_Content.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        storagePermissionRequestCode);
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                break;
                        }
                    }
                };
                new android.support.v7.app.AlertDialog.Builder(this).setMessage(msg).setPositiveButton(android.R.string.ok, listener)
                        .setNegativeButton(android.R.string.cancel, listener).create().show();
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, storagePermissionRequestCode);
            }
        } else {
            setPhotoAsWallpaper(pager.getCurrentItem());
        }
    }

    /**
     * ACTION_WALLPAPER_CHANGED fires for any wallpaper change, including ones made elsewhere, so
     * the pending flag decides whether this activity claims it. The flag is cleared after the
     * toast, so one set gives one toast.
     */
    private final class WallpaperSetReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * During a swipe both the page at position and the one after it are on screen, so both get the
     * current caption state, without animation, to avoid flicker.
     */
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        setFragmentCaptions(position, captionsVisible, false);
        setFragmentCaptions(position + 1, captionsVisible, false);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageSelected(int position) {
        pager.currentPhotoView = null;
        setFragmentCaptions(position, captionsVisible, false);

    }

    @Override
    protected boolean isAdsEnabled() {
        return true;
    }

    /**
     * Dispatches on the group ids that onCreateContextMenu adds: 1 is wallpaper and 3 is share.
     * Group 2 is consumed with no action, and any other group goes to the superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int index = pager.getCurrentItem();
        if (index != -1) {
            switch (item.getGroupId()) {
                case 1: // Group 1 is "Set as wallpaper"
                    if (wallpaperEnabled) {
                        requestStoragePermissionAndSet();
                    }
                    break;
                case 2:
                    break;
                case 3: // Group 3 is "Share"
                    if (shareEnabled) {
                        Intent shareIntent = createShareIntent(index);
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }
                    break;
                default:
                    return super.onContextItemSelected(item);
            }

            return  true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    /**
     * captionsVisible is settled before the adapter is created, so the first fragments use the
     * restored value. The receiver is registered here to pair with onDestroy's unregister.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initializeViews();

        if(savedInstanceState != null) {
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            captionsVisible = captionsEnabled;
        }

        photoSettings = PhotoSettings.getInstance(this);

        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

        pager = findViewById(R.id.pager);
        // Converts a 16 dp gap between pages to pixels; at a display density of 2.0 that is 32 px.
        pager.setPageMargin((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics()));
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);

        int pos = -1;

        if (restoreIndexEnabled) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                pos = extras.getInt("index_position", -1);
                if (pos != -1) {

                    // Jumps without a smooth scroll, so the pager opens directly on the requested
                    // photo.
                    pager.setCurrentItem(pos, false);
                }
            }
        }
        // Show content ad
        AdLoader.loadBanner(this, findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
    }

    /**
     * The group ids 1 and 3 used here must stay in step with the switch in onContextItemSelected.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);

        if (wallpaperEnabled) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }

        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    /**
     * Inflates the XML menu, removes the captions and wallpaper items when those features are off,
     * and adds a share item that always shows in the action bar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            if (!captionsEnabled) {
                menu.removeItem(R.id.captions);
            }
            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        if (shareEnabled) {
            MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (shareItem != null) {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(wallpaperReceiver);
    }

    /**
     * The captions toggle flips the shared flag, animates the current page, and updates the other
     * live fragments through the adapter's weak references without animation. Fragments created
     * later pick up the new value from getItem.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int currentIndex;
        switch (item.getItemId()) {
            case R.id.set_as_wallpaper:
                requestStoragePermissionAndSet();
                return true;
            case R.id.captions:
                captionsVisible = !captionsVisible;
                currentIndex = pager.getCurrentItem();
                setFragmentCaptions(currentIndex, captionsVisible, true);
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    Fragment fragment = null;
                    WeakReference<Fragment> fragmentRef = pagerAdapter.fragmentRefs.get(i);
                    if (fragmentRef != null) {
                        fragment = fragmentRef.get();
                    }
                    PhotoViewerFragment photoViewer = (PhotoViewerFragment) fragment;
                    if (i != currentIndex && photoViewer != null) {
                        photoViewer.setCaptionVisible(captionsVisible, false);
                    }
                }
                return true;
            case R.id.share:
                currentIndex = pager.getCurrentItem();
                Intent shareIntent = createShareIntent(currentIndex);
                startActivity(shareIntent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Request code 2 is the one set in requestStoragePermissionAndSet. Only a grant of the first
     * requested permission sets the wallpaper, for whichever page is current when the result
     * arrives.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setPhotoAsWallpaper(pager.getCurrentItem());
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Reads the same "CaptionState" key that onCreate reads and onSaveInstanceState writes,
     * defaulting to visible.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if(savedInstanceState != null) {
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            savedInstanceState.putBoolean("CaptionState", captionsVisible);
        }
    }

    /**
     * Delegates to the static helper shared by all instances of this activity.
     */
    @Override
    protected boolean shouldShowInterstitial() {
        return adHelper.shouldShowInterstitial(this, "none");
    }

    @Override
    public String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    /**
     * Maps the two unpinned detail styles to their pinned counterparts; any other style passes
     * through unchanged.
     */
    @Override
    protected int getThemeStyle() {
        int style = super.getThemeStyle();
        if (style == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            return R.style.DetailOverrides_PinnedWithBackgroundImage;
        }
        if (style == R.style.DetailOverrides_UnpinnedNoImage) {
            return R.style.DetailOverrides_PinnedNoImage;
        }
        return style;
    }

    @Override
    protected String getScreenName() {
        return "Photo";
    }

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.photo_main);
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.Gallery152833_activity_title);
    }

    @Override
    public void loadAds() {
        super.loadAds();
        // Loads the same content banner that onCreate loads.
        AdLoader.loadBanner(this, findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * A state-saving adapter with one PhotoViewerFragment per entry of the photo files array.
     * fragmentRefs maps page position to a weak reference, so the activity can reach live
     * fragments without keeping them from being collected.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // The entry stays in the map but is cleared, so later lookups for this position get
            // null from get().
            WeakReference<Fragment> fragmentRef = fragmentRefs.get(position);
            if (fragmentRef != null) {
                fragmentRef.clear();
            }
        }

        @Override
        public int getCount() {
            return getResources().getStringArray(R.array.Gallery152833_photo_files).length;
        }

        /**
         * Expects the titles and captions arrays to have an entry at every position of the files
         * array. Each fragment gets the current captionsVisible and the shared photoSettings.
         */
        @Override
        public Fragment getItem(int position) {
            Resources resources = getResources();
            if (resources != null) {
                String[] imageFiles =
                        resources.getStringArray(R.array.Gallery152833_photo_files);
                String[] imageTitles =
                        resources.getStringArray(R.array.Gallery152833_photo_titles);
                String[] imageCaptions =
                        resources.getStringArray(R.array.Gallery152833_photo_captions);

                if (imageFiles != null && imageTitles != null && imageCaptions != null) {
                    return PhotoViewerFragment.newInstance("Gallery152833/gallery_801190_711415_152833/" + imageFiles[position], imageTitles[position],
                            imageCaptions[position], captionsVisible, photoSettings);
                }
            }
            return null;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object fragment = super.instantiateItem(container, position);
            if (fragment != null) {
                PhotoViewerFragment photoViewer = (PhotoViewerFragment)fragment;
                WeakReference<Fragment> fragmentRef = fragmentRefs.get(position);
                if (fragmentRef != null) {
                    fragmentRef.clear();
                }
                fragmentRefs.put(position, new WeakReference<Fragment>(photoViewer));
            }
            return fragment;
        }
    }
}
