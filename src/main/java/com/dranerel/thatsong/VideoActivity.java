/*
 * Lists the songs of SongData's shared list under the shared subtitle, each row showing name,
 * thumbnail and a favourite icon. Tapping a row hands the video to the YouTube app through a view
 * intent, or shows a toast when the row has no video id. Tapping the icon flips the song's
 * in-memory flag, adds or removes its id in the favourites file through Utils, then redraws the
 * list.
 */
package com.dranerel.thatsong;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public final class VideoActivity extends AppCompatActivity {

    /** unused RECOVERY_DIALOG_REQUEST **/
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    private ListView lvFavor;
    private TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setIcon(R.drawable.main64);
        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setTitle(SongData.getSubTitle());

        lvFavor = findViewById(R.id.lvFavor);
        lvFavor.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        // The adapter wraps the shared list itself, so rows and the click handler below index the
        // same data by position.
        lvFavor.setAdapter(new FavorAdapter(this, 0, SongData.mSongList));

        // StartActivity
        lvFavor.setOnItemClickListener((parent, view, position, id) -> {
            SongVo songVo = SongData.mSongList.get(position);

            //모두 엡으로 시청
            if (songVo != null && songVo.videoId != null && !"".equals(songVo.videoId)) {
                String strUrl = "https://www.youtube.com/watch?v=" + songVo.videoId;
                // setPackage restricts the intent to the YouTube app package rather than any app
                // that handles the URL.
                startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(strUrl)).setPackage("com.google.android.youtube"));
            } else {
                Toast.makeText(VideoActivity.this, "영상이 없습니다.", Toast.LENGTH_LONG).show();
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The resource id passed to the superclass is 0 because getView inflates its own row layout.
     */
    private class FavorAdapter extends ArrayAdapter<SongVo> {

        private ArrayList<SongVo> items;

        public FavorAdapter(Context context, int textViewResourceId, ArrayList<SongVo> items) {
            super(context, textViewResourceId, items);
            this.items = items;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = convertView;

            // A recycled row is reused when one is passed in, so every view below must be reset
            // for the current song.
            if (view == null) {
                LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = vi.inflate(R.layout.video_list_item, null);
            }

            final SongVo songVo = items.get(position);

            TextView textView = view.findViewById(R.id.text);
            textView.setText(songVo.getName());

            ImageView thumbnailView = view.findViewById(R.id.thumbnail);
            Glide.with(VideoActivity.this).load(Utils.getThumbnail(songVo.getVideoId(), "0")).into(thumbnailView);

            final ImageView favorView = view.findViewById(R.id.imgFavor);
            // Both branches set the icon because a recycled row may still show the previous song's
            // state.
            if (songVo.isFavor) {
                favorView.setImageResource(R.drawable.favor_on64);
            } else {
                favorView.setImageResource(R.drawable.favor_off64);
            }

            favorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag changes before the file is written; notifyDataSetChanged then
                    // rebinds the rows so the icon matches the new flag. The counts returned by
                    // Utils are ignored.
                    if(songVo.isFavor()) {
                        songVo.setFavor(false);
                        Utils.removeFavor(v.getContext(), songVo.getVideoId());
                    } else {
                        songVo.setFavor(true);
                        Utils.addFavor(v.getContext(), new FavorItemVo(songVo.getVideoId()));
                    }
                    notifyDataSetChanged();
                }
            });

            return view;
        }
    }
}
