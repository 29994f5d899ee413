/*
 * Runs the same launch chain the app uses and dumps the result: the title, each row's text with
 * its star state, and a PNG of the whole window drawn into a bitmap. It asserts nothing, so it
 * fails only if launching, drawing or writing the file throws.
 */
package com.dranerel.thatsong;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as Android would: launches MainActivity, follows the intent it starts to
 * VideoActivity, prints the title and each row, and writes the screen to target/screen.png.
 * Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // The launcher only starts an intent and finishes, so the list screen is built from that
        // intent.
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();

        System.out.println("title: " + activity.getSupportActionBar().getTitle());
        ListView list = activity.findViewById(R.id.lvFavor);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            ImageView star = row.findViewById(R.id.imgFavor);
            // A star counts as on only when its drawable came from favor_on64.
            boolean on = shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.favor_on64;
            System.out.println("row " + i + ": " + ((TextView) row.findViewById(R.id.text)).getText()
                    + ", star " + (on ? "on" : "off"));
        }

        View screen = activity.getWindow().getDecorView();
        // The decor view already has its size from setup(); the class's NATIVE graphics mode is
        // what makes draw() produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: target/screen.png");
    }
}
