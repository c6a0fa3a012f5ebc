package com.fenlatra.modelClasses;

/**
 * One video of the channel, as VideoListActivity parses it from a search answer.
 */
public class Video {

    String videoID, name, channelName, thumbnail;

    public String getVideoID() {
        return videoID;
    }

    public void setVideoID(String videoID) {
        this.videoID = videoID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
