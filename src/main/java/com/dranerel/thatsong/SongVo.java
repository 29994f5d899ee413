package com.dranerel.thatsong;

/** One song of the list: its name, its video id (empty when it has no video) and whether it is a favourite. */
public class SongVo {

    public String name;
    /**
     * Empty when the song has no video; tapping such a row shows a toast instead of opening a
     * video.
     */
    public String videoId;
    public boolean isFavor;

    public SongVo(String name, String videoId, boolean isFavor) {
        this.name = name;
        this.videoId = videoId;
        this.isFavor = isFavor;
    }

    public String getName() {
        return name;
    }

    public String getVideoId() {
        return videoId;
    }

    public boolean isFavor() {
        return isFavor;
    }

    /**
     * Sets only this field; the favourites file is not touched here.
     */
    public void setFavor(boolean favor) {
        isFavor = favor;
    }
}
