/*
 * Gson fills this reply from the server's JSON by the key in each @SerializedName. The caller
 * checks the status flag and then walks the data list, reading each video's name and link.
 */
package com.renvenia.parivartanapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply to getMheCetVideosById_v1: the MHT-CET videos of one subject topic.
 */
public class MheCetVideosById_v1 {
    @SerializedName("status")
    @Expose
    private boolean status;
    /**
     * Stays null when the reply has no data key, so a caller must check it before iterating.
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

    /**
     * One video.
     */
    public static class Data {
        @SerializedName("video_name")
        @Expose
        private String video_name;
        /**
         * The video's URL.
         */
        @SerializedName("video_file_link")
        @Expose
        private String video_file_link;

        public String getVideo_name() {
            return video_name;
        }

        public String getVideo_file_link() {
            return video_file_link;
        }
    }
}
