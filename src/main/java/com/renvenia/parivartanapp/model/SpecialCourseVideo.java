/*
 * Gson turns the JSON reply into this object by the key in each @SerializedName. The caller checks
 * status, then takes each entry of the data list and reads its title, its video link and its
 * course description.
 */
package com.renvenia.parivartanapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply to sourcesbycategoryID: the videos of one special course.
 */
public class SpecialCourseVideo {
    /**
     * An absent key leaves Gson's default of false.
     */
    @SerializedName("status")
    @Expose
    private boolean status;
    /**
     * Left null when the data key is absent, so a caller iterating it must check first.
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
     * One course video.
     */
    public static class Data {
        /**
         * Shown as the video's title.
         */
        @SerializedName("course_name")
        @Expose
        private String course_name;
        /**
         * A YouTube URL.
         */
        @SerializedName("video_link")
        @Expose
        private String video_link;
        @SerializedName("about_course")
        @Expose
        private String about_course;

        public String getCourse_name() {
            return course_name;
        }

        public String getVideo_link() {
            return video_link;
        }

        public String getAbout_course() {
            return about_course;
        }
    }
}
