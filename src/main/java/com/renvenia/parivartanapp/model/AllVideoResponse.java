package com.renvenia.parivartanapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply to getmoreVideos: the videos of one topic, each as a title and a link.
 */
public class AllVideoResponse {
    /**
     * An absent "status" key reads as false.
     */
    @SerializedName("status")
    @Expose
    private boolean status;
    /**
     * An absent or null "data" key leaves null rather than an empty list.
     */
    @SerializedName("data")
    @Expose
    private List<Data> data = null;

    public boolean getStatus() {
        return status;
    }

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * One topic video.
     */
    public static class Data {
        /**
         * Shown as the video's title.
         */
        @SerializedName("description")
        @Expose
        private String description;
        /**
         * One video URL (a YouTube link or a file address), not a list.
         */
        @SerializedName("links")
        @Expose
        private String links;

        public String getDescription() {
            return description;
        }

        public String getLinks() {
            return links;
        }
    }
}
