/*
 * Static song list, subtitle and search string shared app-wide; the video screen lists these songs
 * under the subtitle.
 */
package com.dranerel.thatsong;

import java.util.ArrayList;

public class SongData {

    public static ArrayList<SongVo> mSongList;

    public static String subTitle;
    public static String searchString;

    /**
     * Any new instance replaces the shared static list with an empty one.
     */
    public SongData() {
        mSongList = new ArrayList<>();
    }

    public static String getSubTitle() {
        return subTitle;
    }

    public static void setSubTitle(String subTitle) {
        SongData.subTitle = subTitle;
    }

    public static String getSearchString() {
        return searchString;
    }

    public static void setSearchString(String searchString) {
        SongData.searchString = searchString;
    }


}
