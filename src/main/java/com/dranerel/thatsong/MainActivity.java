/*
 * Builds the song list once at launch from two parallel resource arrays, marking stored
 * favourites, then hands over to the list screen and closes itself.
 */
package com.dranerel.thatsong;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** The launcher: fills the shared song list from the resources, then opens the list screen. */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        new SongData();
        String[] names = getResources().getStringArray(R.array.song_names);
        String[] videoIds = getResources().getStringArray(R.array.song_ids);
        for (int i = 0; i < names.length; i++) {
            // Names and ids pair by index, so a song_ids array shorter than song_names throws
            // ArrayIndexOutOfBoundsException.
            SongData.mSongList.add(new SongVo(names[i], videoIds[i], Utils.existFavor(this, videoIds[i])));
        }
        SongData.setSubTitle(getString(R.string.sub_title));

        startActivity(new Intent(this, VideoActivity.class));
        finish();
    }
}
