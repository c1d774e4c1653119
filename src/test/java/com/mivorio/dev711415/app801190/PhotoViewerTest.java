/*
 * Opens Gallery152833_Content on an index_position through Robolectric and reads each page through
 * the pager adapter's fragment references. It checks that the viewer opens on the indexed page
 * with its title and caption and can page to another photo. It also checks that the captions menu
 * item hides captions on every live page and keeps them hidden across recreation until toggled
 * again.
 */
package com.mivorio.dev711415.app801190;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {

    static ActivityController<Gallery152833_Content> openViewer(int index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery152833_Content.class)
                .putExtra("index_position", index);
        // setup() takes the screen through create, start, resume and visible, so the pager and its
        // pages exist when they are read.
        return Robolectric.buildActivity(Gallery152833_Content.class, intent).setup();
    }

    private static View page(Gallery152833_Content viewer, int position) {
        // Only pages the pager has created have a fragment with a view to read here.
        return viewer.pagerAdapter.fragmentRefs.get(position).get().getView();
    }

    private static TextView text(View page, int id) {
        return page.findViewById(id);
    }

    @Test
    public void opensOnIndexedPageAndPagesOn() {
        Gallery152833_Content viewer = openViewer(2).get();
        assertEquals(2, viewer.pager.getCurrentItem());
        View page = page(viewer, 2);
        assertEquals("Blue triangle", text(page, R.id.photo_title).getText().toString());
        assertEquals("A blue triangle on white.", text(page, R.id.photo_caption).getText().toString());
        assertEquals(View.VISIBLE, text(page, R.id.photo_caption).getVisibility());

        // Without smooth scrolling, the pager moves to page 0 at once, so its fragment can be read
        // straight away.
        viewer.pager.setCurrentItem(0, false);

        assertEquals("Red square", text(page(viewer, 0), R.id.photo_title).getText().toString());
    }

    @Test
    public void captionsToggleReachesLivePagesAndSurvivesRecreation() {
        ActivityController<Gallery152833_Content> controller = openViewer(1);
        // Starting on page 1, the ViewPager's default off-screen limit of one keeps pages 0, 1 and
        // 2 alive, so all three must lose their captions.
        shadowOf(controller.get()).clickMenuItem(R.id.captions);
        for (int position = 0; position < 3; position++) {
            assertEquals(View.GONE, text(page(controller.get(), position), R.id.photo_caption).getVisibility());
        }

        // Recreated pages read the caption state from their arguments, where setCaptionVisible
        // stored it.
        controller.recreate();
        Gallery152833_Content viewer = controller.get();
        assertEquals(View.GONE, text(page(viewer, 1), R.id.photo_caption).getVisibility());
        viewer.pager.setCurrentItem(2, false);
        assertEquals(View.GONE, text(page(viewer, 2), R.id.photo_caption).getVisibility());

        // A second toggle must bring the caption back.
        shadowOf(viewer).clickMenuItem(R.id.captions);
        assertEquals(View.VISIBLE, text(page(viewer, 2), R.id.photo_caption).getVisibility());
    }
}
