package com.dranerel.thatsong;

/** One stored favourite: the video id, one per line of the settings file. */
public class FavorItemVo {

    public String videoid;

    /**
     * Takes the id as given; nothing here trims or checks it.
     */
    public FavorItemVo(String videoid) {
        this.videoid = videoid;
    }

    public String getVideoid() {
        return videoid;
    }
}
