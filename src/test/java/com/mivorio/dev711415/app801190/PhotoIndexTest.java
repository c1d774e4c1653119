/*
 * Exercises the photo index Gallery152833. The real screen must lay out three cells, fill each
 * with a thumbnail and open the viewer on the tapped position. The adapter on its own must set a
 * cached thumbnail at once, and a thumbnail that arrives late must leave a cell alone once that
 * cell has been rebound to another photo.
 */
package com.mivorio.dev711415.app801190;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoIndexTest {

    /**
     * Child index equals adapter position here only because all three cells are on screen and the
     * grid is unscrolled.
     */
    private static ImageView thumbnail(GridView grid, int position) {
        return (ImageView) grid.getChildAt(position).findViewById(R.id.thumbnail);
    }

    @Test
    public void gridLoadsThumbnailsAndTapOpensThatPhoto() throws Exception {
        Gallery152833 index = Robolectric.setupActivity(Gallery152833.class);
        final GridView grid = index.findViewById(R.id.recycler);
        assertEquals(3, grid.getChildCount());
        Await.until(() -> thumbnail(grid, 0).getDrawable() != null
                && thumbnail(grid, 1).getDrawable() != null && thumbnail(grid, 2).getDrawable() != null);

        // The click is not carried out as a launch; the started intent is read back from
        // Robolectric's record of it.
        grid.getChildAt(2).performClick();

        Intent started = shadowOf(index).getNextStartedActivity();
        assertEquals(Gallery152833_Content.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("index_position", -1));
    }

    @Test
    public void cachedThumbnailIsSetAtOnceAndLateOneSkipsRecycledCell() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Clearing Glide's memory makes photo 1's first load a real asynchronous one.
        Glide.get(context).clearMemory();
        // Built directly with a cell size of 80 and a null third argument, the adapter runs
        // without any screen.
        Gallery152833.PhotoAdapter adapter = new Gallery152833.PhotoAdapter(context, 80, null);
        FrameLayout parent = new FrameLayout(context);
        final Gallery152833.PhotoAdapter.PhotoViewHolder first = adapter.onCreateViewHolder(parent, 0);
        // Waiting for the drawable leaves photo 1 cached, ready for the rebinding below.
        adapter.onBindViewHolder(first, 1);
        Await.until(() -> first.thumbnail.getDrawable() != null);
        Drawable cached = first.thumbnail.getDrawable();

        // The cell is recycled: it waits for photo 0, then is bound to the cached photo 1 before
        // photo 0 arrives.
        Gallery152833.PhotoAdapter.PhotoViewHolder recycled = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(recycled, 0);
        // Photo 1 is cached, so rebinding must set the same drawable at once and leave the tag
        // null, since the cell waits for nothing.
        adapter.onBindViewHolder(recycled, 1);
        assertSame(cached, recycled.thumbnail.getDrawable());
        assertNull(recycled.thumbnail.getTag());

        final String photo0 = "Gallery152833/gallery_801190_711415_152833/red_square.jpg";
        // A second request for photo 0 joins the first in Glide and is answered right after it.
        // Where Glide still held photo 0 from an earlier test, it came at once and is cached now.
        final ImageView probe = new ImageView(context);
        probe.setTag(photo0);
        // A null result means photo 0 was not cached. The probe's callback then arrives right
        // after the recycled cell's earlier request. That request's callback finds a null tag, so
        // path.equals fails and it sets nothing.
        if (PhotoSettings.getInstance(context).getThumbnail(photo0, new ThumbnailCallback(probe, photo0)) == null) {
            Await.until(() -> probe.getDrawable() != null);
        }
        // The recycled cell must still show photo 1 after photo 0's late load.
        assertSame(cached, recycled.thumbnail.getDrawable());
    }
}
