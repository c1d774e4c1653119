/*
 * Shows a grid of image files bundled in the app's assets and lets the user open one, set it as
 * the wallpaper, or share it from a long-press menu. onCreate works out a square cell size from
 * the display and gives it to a PhotoAdapter. The adapter's view holders send taps to openPhoto
 * and build a context menu whose group id picks the action and whose item id carries the adapter
 * position. The wallpaper action first passes a storage-permission check and keeps the position in
 * pendingPosition so onRequestPermissionsResult can resume it. setAsWallpaper copies the asset to
 * the public Pictures folder, finds or adds its MediaStore row, and offers a chooser, falling back
 * to WallpaperManager; the wallpaperPending flag lets the receiver show a success toast only after
 * a direct set.
 */
package com.mivorio.dev711415.app801190;

import android.Manifest;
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery152833 extends MivorioActivity implements PhotoClickListener {

    /**
     * Both flags are static because the static nested PhotoViewHolder reads them to decide whether
     * to register a context menu and which entries to add. wallpaperEnabled is fixed once, when
     * the class loads.
     */
    private static boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    private static boolean shareEnabled = true;
    /**
     * Set true just before a direct WallpaperManager.setStream call and cleared on an IOException
     * or by WallpaperChangeReceiver. Because of this, the success toast appears only for a
     * wallpaper this activity set itself.
     */
    private boolean wallpaperPending = false;

    /**
     * Registered in onCreate and unregistered in onDestroy; those two calls must stay paired.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
    /**
     * -1 means the ad type has not been read yet; onCreate fills it once from AdSettings.
     */
    int adType = -1;
    /**
     * Static, so every instance of this activity shares one helper and whatever state it keeps.
     */
    private static MivorioActivity.InterstitialHelper appHelper = new MivorioActivity.InterstitialHelper();

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    PhotoAdapter adapter;

    /**
     * columnWidth and spanCount are worked out in onCreate from the display size; columnWidth
     * becomes the adapter's cell size.
     */
    private int columnWidth = 0;
    private int spanCount = 0;
    private int selectedIndex = -1;
    /**
     * Adapter position of the image waiting for the storage permission; the permission result
     * handler reads it after the request returns.
     */
    private int pendingPosition;
    /**
     * Chooses a grid (the default) or a single-column list in onCreate, and whether item spacing
     * is added.
     */
    private int layoutType = ITEM_VIEW_TYPE_DIRECTORY_ENTRY;

    /**
     * Must match the case in onRequestPermissionsResult, or a granted permission never resumes the
     * wallpaper action.
     */
    private static final int FILE_SAVE_PERMISSION_REQUEST_CODE = 2;

    private static final int ITEM_VIEW_TYPE_HEADER = 0;
    private static final int ITEM_VIEW_TYPE_DIRECTORY_ENTRY = 1;

    /**
     * Kept in a field so the rationale dialog's anonymous click listener can pass the same request
     * code.
     */
    int permissionRequestCode;

    /**
     * Copies an image to the public Pictures folder
     *
     * @param position the position of the image.
     */
    private Uri saveImageToPictures(int position, boolean createUniqueFilename) {
        // An empty path means the photo-file array has an empty name at this position, and the
        // method returns null.
        String sourceUri = getPhotoPath(position);
        File dest = null;
        if ( sourceUri != "") {
            Uri destUri = Uri.parse(sourceUri);
            if ( destUri != null ) {
                String filenameFromUri = destUri.getLastPathSegment();
                String baseFilename = filenameFromUri;
                // The extension keeps its dot, so "cat.png" gives ".png".
                String fileExtension = filenameFromUri.substring(filenameFromUri.lastIndexOf("."));

                // With a unique filename requested, the base becomes "wallpaper", so repeated
                // saves turn into wallpaper.png, wallpaper1.png and so on, rather than reusing the
                // asset's own name.
                if ( createUniqueFilename ) {
                    if ((filenameFromUri != null) && (!"".equals(filenameFromUri))) {
                        baseFilename = "wallpaper";
                    } else {
                        baseFilename = "wallpaper";
                        fileExtension = ".jpg";
                    }
                } else if ((filenameFromUri == null) || "".equals(filenameFromUri)) {
                    baseFilename = "image";
                    fileExtension = ".jpg";
                }

                File picturesDir;
                // On Froyo and later the platform's public Pictures directory is used; older
                // releases build the same path by hand under external storage.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    picturesDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Doraemon Lucu Wallpaper");
                } else {
                    picturesDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Doraemon Lucu Wallpaper");
                }
                // mkdirs also creates any missing parent directories.
                if (!picturesDir.exists()) {
                    picturesDir.mkdirs();
                }

                // construct destination
                String destPath = picturesDir.getAbsolutePath();
                if (destPath != null) {
                    destPath = uniqueFileUri(destPath, baseFilename, fileExtension);
                }

                Uri result;
                if (destPath != null) {
                    result = Uri.parse(destPath);
                    if ( result != null ) {
                        dest = new File(result.getPath());
                    }
                } else {
                    result = null;
                }

                if ( dest != null ) {
                    try {
                        // copy the file
                        copyAsset(getResources().getAssets().openFd(sourceUri), dest);
                        // make it visible in the media image source
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result);
                        // Asks the media scanner to index the new file so gallery apps and the
                        // MediaStore lookup in setAsWallpaper can find it.
                        sendBroadcast(mediaScanIntent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
                // The destination URI is returned whether or not the copy succeeded.
                return result;
            }
        }

        return null;
    }

    private static String uniqueFileUri(String aDir, String base, String extn) {
        String baseName = base + extn;
        File unique = new File(aDir, baseName);
        int indx = 0;
        while (unique.exists()) {
            indx++;
            baseName = base + indx + extn;
            unique = new File(aDir, baseName);
        }
        return "file://" + aDir + File.separator + baseName;
    }


    /**
     * Streams the asset into outFile in 8 KB chunks. Closing the buffered output in finally
     * flushes its last bytes, so the file is complete only after that close. Any IOException is
     * printed and rethrown to the caller.
     */
    private static void copyAsset(AssetFileDescriptor inAsset, File outFile) throws IOException
    {
        InputStream inStream = null;
        OutputStream outStream = null;

        try
        {
            byte[] buffer = new byte[8192];
            inStream = new BufferedInputStream(inAsset.createInputStream());
            outStream = new BufferedOutputStream(new FileOutputStream(outFile));
            int n;
            while ((n = inStream.read(buffer)) != -1)
            {
                outStream.write(buffer, 0, n);
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
            throw e;
        }
        finally
        {
            try
            {
                if (inStream != null)
                {
                    inStream.close();
                }

                if (outStream != null)
                {
                    outStream.close();
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Looks up the file name by position in the Gallery152833_photo_files array and prefixes the
     * asset folder. The adapter shows thumbnails from a different array with the same position, so
     * the two arrays must list the same images in the same order. A position outside the array
     * throws ArrayIndexOutOfBoundsException.
     */
    private String getPhotoPath(int position) {
        String result = "";
        Resources res = getResources();
        String [] names = res.getStringArray(R.array.Gallery152833_photo_files);

        if ( names[position] != "" ) {
            result = "Gallery152833/gallery_801190_711415_152833/" + names[position];
        }
        return result;
    }

    /**
     * Sets an image as the system wallpaper
     *
     * @param position The position of the image in files
     */
    private void setAsWallpaper(int position) {
        String sourceUri = null;
        if (wallpaperEnabled) {
            // On Gingerbread and later, or when WallpaperHelper forces it, the image goes through
            // a system chooser. On older releases the asset is streamed straight into
            // WallpaperManager.
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) || (WallpaperHelper.isChooserForced())) {
                if (wallpaperEnabled) {
                    sourceUri = getPhotoPath(position);
                    if (sourceUri != "") {
                        // save a copy of the image to add to wallpapers
                        Uri wallpaperUri = saveImageToPictures(position, wallpaperEnabled);
                        File imageFile = new File(wallpaperUri.getPath());
                        String absolutePath = imageFile.getAbsolutePath();
                        // Looks up the MediaStore row whose DATA column equals the copied file's
                        // absolute path, to get a content URI that other apps can open.
                        Cursor mediaCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{absolutePath}, null);
                        Uri contentUri = null;
                        if (mediaCursor != null && mediaCursor.moveToFirst()) {
                            int imageid = mediaCursor.getInt(mediaCursor.getColumnIndex(MediaStore.MediaColumns._ID));
                            // The content URI is the external images URI with the row id appended.
                            contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + imageid);
                        } else {
                            // if the file exists
                            if (imageFile.exists()) {
                                // if file isn't in media store, add it
                                ContentValues mediaValues = new ContentValues();
                                mediaValues.put(MediaStore.MediaColumns.DATA, absolutePath);
                                contentUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaValues);
                            }
                        }
                        if (mediaCursor != null) {
                            mediaCursor.close();
                        }

                        if (contentUri != null) {
                            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                            intent.setDataAndType(contentUri, "image/*");
                            intent.putExtra("mimeType", "image/*");
                            // Lets the app picked from the chooser read and write the content URI.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                            Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            try {
                                startActivity(chooser);
                            } catch (ActivityNotFoundException ex) {
                                // no applications can handle it, so handle internally if possible
                                if (WallpaperHelper.isFallbackAvailable()) {
                                    // When no app handles ATTACH_DATA, WallpaperHelper's own
                                    // fallback is tried first, then a direct WallpaperManager set.
                                    WallpaperHelper.launchFallback(this);
                                } else {
                                    try {
                                        if (sourceUri != "") {
                                            // Set before setStream so the WALLPAPER_CHANGED
                                            // broadcast that follows finds the flag and shows the
                                            // success toast.
                                            wallpaperPending = true;
                                            try (InputStream stream = getResources().getAssets().open(sourceUri)) {

                                                // Create the wallpaper
                                                WallpaperManager wpm = WallpaperManager.getInstance(this);
                                                wpm.setStream(stream);

                                            } catch (IOException e) {
                                                wallpaperPending = false;
                                                Toast.makeText(this,
                                                        R.string.failed_to_set_wallpaper,
                                                        Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    } catch (NullPointerException e) {
                                    }

                                }
                            }
                        }
                    }
                }
            } else {
                // Path for releases before Gingerbread: sets the wallpaper straight from the asset
                // stream, without saving a copy.
                sourceUri = getPhotoPath(position);
                if (sourceUri != "") {
                    wallpaperPending = true;
                    try (InputStream stream = getResources().getAssets().open(sourceUri)) {

                        // Create the wallpaper
                        WallpaperManager wpm = WallpaperManager.getInstance(this);
                        wpm.setStream(stream);

                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this,
                                R.string.failed_to_set_wallpaper,
                                Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    @Override
    public void openPhoto(int position) {
        try {
            Class<?> concreteClass = Class
                    .forName("com.mivorio.dev711415.app801190."
                            + "Gallery152833_Content");
            Intent intent = new Intent(this, concreteClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            ActivityStarter.start(this, intent);

        } catch (ClassNotFoundException e) {
        }

    }

    @Override
    protected boolean isAdsEnabled() {
          // Reports that ads are turned off for this screen; loadAds and onCreate still call
          // AdLoader for the content ad layout.
          return  false;
    }

    @Override
    public String[] getActivityClasses() {
        return getResources().getStringArray(
                R.array.activity_000_classes);
    }

    @Override
    protected String getScreenName() {
        return "Photo Index";
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.Gallery152833_activity_title);
    }

    @Override
    protected boolean shouldShowInterstitial() {
        // Decides through the shared static helper, passing "none" as its second argument.
        return appHelper.shouldShowInterstitial(this, "none");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void setContentLayout() {
        // The layout must contain R.id.recycler for the grid; onCreate skips all grid setup when
        // findViewById returns null.
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public void loadAds() {
        super.loadAds();
        LinearLayout adLayout =
                findViewById(
                        R.id.contentAdLayout);
        AdLoader.load(this, adLayout);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        Intent intent;
        int requestCode;
        boolean result = true;

        int position = item.getItemId();
        // getAdapterPosition returns -1 (RecyclerView.NO_POSITION) when the holder has no current
        // position; such items go to the superclass.
        if (position != -1) {
            switch (item.getGroupId()) {
                case 1:
                    if ( wallpaperEnabled ) {
                        requestCode = FILE_SAVE_PERMISSION_REQUEST_CODE;
                        permissionRequestCode = requestCode;
                        // Saved before any permission request, because the result arrives later in
                        // onRequestPermissionsResult.
                        pendingPosition = position;
                        int permissionGranted = ContextCompat.checkSelfPermission(this,  Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        if (permissionGranted != PackageManager.PERMISSION_GRANTED) {
                            // When a rationale is advised, a dialog explains it first; only its OK
                            // button requests the permission, and Cancel leaves the action
                            // dropped.
                            if ( ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ) {
                                String message = getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                ActivityCompat.requestPermissions(Gallery152833.this, new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE }, permissionRequestCode);
                                                break;
                                        }
                                    }
                                };
                                AlertDialog permissionDialog = new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, clickListener).setNegativeButton(android.R.string.cancel, clickListener).create();
                                permissionDialog.show();
                            } else {
                                ActivityCompat.requestPermissions(this, new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE }, requestCode);
                            }
                        } else {
                            // Permission already granted, so the wallpaper is set right away.
                            setAsWallpaper(pendingPosition);
                        }
                    }
                    break;
                case 2:
                    break;
                case 3:
                    if ( shareEnabled ) {
                        intent = null;
                        if (shareEnabled) {
                            intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("image/jpeg");
                            String sourceUri = getPhotoPath(position);
                            if ( sourceUri != "" ) {
                                // The share URI is the provider authority followed by the asset
                                // path. The MIME type is always declared image/jpeg, whatever the
                                // file's extension.
                                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse( "content://com.mivorio.dev711415.app801190.provider.FileAssetProvider/" + sourceUri ));
                                intent = Intent.createChooser(intent, getString(R.string.share_using));
                            } else {
                                intent = null;
                            }
                        }

                        if ((intent != null) ) {
                            startActivity(intent);
                        }
                    }
                    break;
                default:
                    result = super.onContextItemSelected(item);
            }
        } else {
            result = super.onContextItemSelected(item);
        }

        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Register the receiver to listen for a completed set wallpaper
        final IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered for the whole life of the activity, so every wallpaper change reaches the
        // receiver; only the wallpaperPending flag makes it react.
        registerReceiver(wallpaperReceiver, filter);

        if (adType == -1) {
            adType = AdSettings.getAdType(this);
        }

        initializeViews();

        recyclerView = findViewById(R.id.recycler);

        if (recyclerView != null) {
            WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();

            // Cells aim for a third of the shorter side, then the span rounds up so the cells fill
            // the width exactly. Example: 1920x1080 gives min(640, 360) = 360; 1920/360 = 5.33,
            // which is truncated to 5 and bumped to 6; columnWidth = 1920/6 = 320. On 1080x1920 it
            // works out to 3 columns of 360.
            columnWidth = Math.min((display.getWidth() / 3), (display.getHeight()/3));
            spanCount = (int)((double)display.getWidth() / columnWidth);
            if ( spanCount < ((double)display.getWidth() / columnWidth)) {
                spanCount++;
            }

            columnWidth = display.getWidth() / spanCount;

            // Item size never depends on the adapter's contents, so RecyclerView can skip relayout
            // of itself when the data changes.
            recyclerView.setHasFixedSize(true);

            switch ( layoutType) {
                case ITEM_VIEW_TYPE_DIRECTORY_ENTRY:
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;
                case ITEM_VIEW_TYPE_HEADER:
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }

            recyclerView.setLayoutManager(layoutManager);
            // The same recalculated columnWidth is used as the square size of each thumbnail.
            adapter = new PhotoAdapter(this, columnWidth, this);

            if ( layoutType == ITEM_VIEW_TYPE_DIRECTORY_ENTRY ) {
                // Spacing is added only in grid mode.
                recyclerView.addItemDecoration(new SpacingItemDecoration(this, 4.0F));
            }

            recyclerView.setAdapter(adapter);
        }

        LinearLayout adLayout =
                findViewById(
                        R.id.contentAdLayout);
        AdLoader.load(this, adLayout);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering matches the registerReceiver call in onCreate; removing either one leaks
        // the receiver or throws on unregister.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * A receiver is bound to listen for a completed wallpaper change.
     */
    private final class WallpaperChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Fires on every wallpaper change while the activity exists, including changes made
            // through the chooser. It shows a toast only when this activity set the wallpaper
            // directly, then clears the flag so one change gives one toast.
            if ( wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully,
                        Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean handled = true;

        switch ( requestCode ) {
            // An empty grantResults means the request was cancelled. In that case, and on denial,
            // nothing happens and pendingPosition keeps its old value.
            case FILE_SAVE_PERMISSION_REQUEST_CODE:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // You can use the API that requires the permission.
                    setAsWallpaper(pendingPosition);
                }
                break;
            default:
                handled = false;
                break;
        }

        if ( !handled ) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

	/**
	 * Reads the thumbnail file list once in its constructor; getItemCount is that list's length,
	 * so the list is fixed for the adapter's lifetime.
	 */
	public static final class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {

		private final LayoutInflater inflater;

		/**
		 * Loads the thumbnails.
		 */
		private PhotoSettings imageLoader = null;

		int photoArrayRes = R.array.Gallery152833_photo_index_files;
        Resources resources;
        String[] photoFiles;

        private int itemSize;

        /**
         * The listener to inform when a photo is selected.
         */
        private PhotoClickListener clickListener;

        // Constructor
        public PhotoAdapter(Context context, int size, PhotoClickListener listener) {
            inflater = LayoutInflater.from(context);
            // Thumbnails come from a PhotoSettings instance obtained per context, not from a
            // loader built here.
            imageLoader = PhotoSettings.getInstance(context);
			 resources = context.getResources();
            photoFiles = resources.getStringArray(photoArrayRes);
            itemSize = size;
            clickListener = listener;
		}

		@Override
		public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.index_grid_entry, parent, false);
			return new PhotoViewHolder(view, itemSize, clickListener);
		}

		@Override
		public void onBindViewHolder(PhotoViewHolder holder, int position) {
			if ( holder != null ) {
				if ( holder.thumbnail != null ) {
					// The tag records which asset path the view is waiting for. It is cleared only
					// when getThumbnail returns a drawable straight away; otherwise the tag stays
					// set and the image is left to ThumbnailCallback.
					String sourceUri =  "Gallery152833/gallery_801190_711415_152833/" + photoFiles[position];
					ThumbnailCallback listener = new ThumbnailCallback( holder.thumbnail, sourceUri);
					holder.thumbnail.setTag(sourceUri);
					BitmapDrawable thumb = imageLoader.getThumbnail(sourceUri, listener);
					if (thumb != null) {
						holder.thumbnail.setImageDrawable(thumb);
						holder.thumbnail.setTag(null);
					}
				}
			}
		}

        @Override
        public int getItemCount() {
            return photoFiles.length;
        }


        /**
         * Each holder forwards taps and builds the long-press menu. It reads the outer class's
         * static flags, which is why those flags are static.
         */
        public static class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
                View.OnCreateContextMenuListener {

            ImageView thumbnail = null;

            /**
             * The listener that is called when a photo is clicked.
             */
            private PhotoClickListener listener;

            /**
             * Creates a view holder for this GridView's grid cells.
             *
             * @param itemSize        The width and height of the thumbnail.
             * @param clickedListener The listener that is informed when a photo has been clicked.
             */
            public PhotoViewHolder(View parent, int itemSize, PhotoClickListener clickedListener) {
                super(parent);

                listener = clickedListener;
                parent.setOnClickListener(this);
                // No context menu is registered when both actions are off, so a long press then
                // does nothing.
                if ( wallpaperEnabled || shareEnabled ) {
                    parent.setOnCreateContextMenuListener(this);
                }
                thumbnail = parent.findViewById(R.id.thumbnail);
                if ( thumbnail != null ) {
                    // Makes every thumbnail a square of itemSize pixels. The LinearLayout params
                    // type must match the thumbnail's parent in index_grid_entry.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(itemSize, itemSize));
                }
            }

            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // During a layout change this can be -1, and that value is passed straight to
                    // openPhoto.
                    int position = getAdapterPosition();
                    listener.openPhoto(position);
                }
            }

            @Override
            public void onCreateContextMenu(ContextMenu menu, View v,
                                            ContextMenu.ContextMenuInfo menuInfo) {
                // The group ids 1 and 3 added here must match the cases in onContextItemSelected.
                // The item id carries the position so that handler knows which image was pressed.
                int position = getAdapterPosition();

                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    menu.add(1, position, Menu.NONE, R.string.photo_context_menu_wallpaper);
                }
                if ( shareEnabled ) {
                    menu.add(3, position, Menu.NONE, R.string.photo_context_menu_share);
                }
            }
        }

    }


}
