/*
 * Drives the real launch path: start() runs the launcher, follows the intent it started into the
 * list screen and returns the song ListView. Tests read each star by the drawable resource it was
 * created from and check stored favourites through Utils, so both the screen and the file behind
 * it are covered.
 */
package com.dranerel.thatsong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Starting the song list, starring songs and opening videos, through the launcher as the app starts them. */
@RunWith(RobolectricTestRunner.class)
public class SongListTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private ListView start() {
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent next = shadowOf(app).getNextStartedActivity();
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, next).setup().get();
        assertEquals("노래 목록", activity.getSupportActionBar().getTitle());
        return activity.findViewById(R.id.lvFavor);
    }

    /**
     * Returns the resource id the row's star drawable was built from, for comparison with
     * favor_on64 or favor_off64.
     */
    private static int star(ListView list, int position) {
        ImageView star = list.getChildAt(position).findViewById(R.id.imgFavor);
        return shadowOf(star.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void startShowsEverySongWithItsStoredStar() {
        // Stored before launch, so the launcher sees it while building the list and row 1 starts
        // starred.
        Utils.addFavor(app, new FavorItemVo("b7RfW2mZcQ0"));

        ListView list = start();

        assertEquals(4, list.getChildCount());
        View row = list.getChildAt(1);
        assertEquals("바다 위의 별", ((TextView) row.findViewById(R.id.text)).getText().toString());
        // A Glide target tag on the thumbnail shows that an image request was attached to it.
        assertNotNull(row.findViewById(R.id.thumbnail).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));
        assertEquals(R.drawable.favor_off64, star(list, 0));
        assertEquals(R.drawable.favor_on64, star(list, 1));
    }

    @Test
    public void tappingAStarFlipsItAndTheStoredFavourites() {
        ListView list = start();

        list.getChildAt(0).findViewById(R.id.imgFavor).performClick();
        list.getChildAt(2).findViewById(R.id.imgFavor).performClick();
        // Row 2 is tapped twice, so it ends where it began, off.
        list.getChildAt(2).findViewById(R.id.imgFavor).performClick();
        // Runs whatever the taps posted to the main looper before the stars and the file are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(R.drawable.favor_on64, star(list, 0));
        assertEquals(R.drawable.favor_off64, star(list, 2));
        assertEquals(1, Utils.readItemsFromFile(app).size());

        // Relaunching shows that the stars come back from the file and not only from the old
        // views.
        list = start();
        assertEquals(R.drawable.favor_on64, star(list, 0));
        assertEquals(R.drawable.favor_off64, star(list, 2));
    }

    @Test
    public void tappingARowOpensItsVideoOrSaysThereIsNone() {
        ListView list = start();

        list.performItemClick(list.getChildAt(2), 2, 2);
        Intent watch = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, watch.getAction());
        assertEquals("https://www.youtube.com/watch?v=Lw9dHs4vYe1", watch.getDataString());
        assertEquals("com.google.android.youtube", watch.getPackage());

        // Row 3 is expected to have no video, so the tap shows a toast instead of starting an
        // activity.
        list.performItemClick(list.getChildAt(3), 3, 3);
        assertEquals("영상이 없습니다.", ShadowToast.getTextOfLatestToast());
    }
}
