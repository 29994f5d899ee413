/*
 * Pins the favourites file format through Utils: one id per line with a trailing newline, the
 * counts that add and remove return, and how reading treats odd lines.
 */
package com.dranerel.thatsong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The favourites file's rules that the song list rests on. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Reads the raw file so tests see its exact bytes, not just what Utils parses back.
     */
    private String stored() throws Exception {
        return new String(Files.readAllBytes(new File(app.getFilesDir(), Utils.SETTING_FILENAME).toPath()));
    }

    @Test
    public void addAndRemoveChangeTheFileOnlyWhenNeeded() throws Exception {
        assertEquals(1, Utils.addFavor(app, new FavorItemVo("a")));
        assertEquals(2, Utils.addFavor(app, new FavorItemVo("b")));
        // Adding an id that is already stored keeps the count at 2 and leaves the file unchanged.
        assertEquals(2, Utils.addFavor(app, new FavorItemVo("a")));
        assertEquals("a\nb\n", stored());

        // Removing an absent id changes nothing and still returns the current count.
        assertEquals(2, Utils.removeFavor(app, "c"));
        assertEquals(1, Utils.removeFavor(app, "a"));
        assertEquals("b\n", stored());
        assertFalse(Utils.existFavor(app, "a"));
        assertTrue(Utils.existFavor(app, "b"));
    }

    @Test
    public void removeDropsOnlyTheLastCopyOfAnId() throws Exception {
        Files.write(new File(app.getFilesDir(), Utils.SETTING_FILENAME).toPath(), "a\nb\na\n".getBytes());

        // From "a\nb\na\n" only the last "a" goes, leaving "a\nb\n" and a count of 2.
        assertEquals(2, Utils.removeFavor(app, "a"));
        assertEquals("a\nb\n", stored());
    }

    @Test
    public void readKeepsOneIdALineAndSkipsLinesWithAComma() throws Exception {
        assertTrue(Utils.readItemsFromFile(app).isEmpty());

        Files.write(new File(app.getFilesDir(), Utils.SETTING_FILENAME).toPath(), "a\nb,c\n\nd\n".getBytes());

        // Of the four lines, "b,c" is skipped and the blank line is kept as an empty id, so a, ""
        // and d make 3.
        assertEquals(3, Utils.readItemsFromFile(app).size());
        assertTrue(Utils.existFavor(app, ""));
        assertFalse(Utils.existFavor(app, "b"));
        assertTrue(Utils.existFavor(app, "d"));
    }

    @Test
    public void thumbnailIsTheVideosNumberedImage() {
        assertEquals("https://img.youtube.com/vi/x1/0.jpg", Utils.getThumbnail("x1", "0"));
    }
}
