package com.renvenia.parivartanapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply to getSpecialCourseCategory and getSpecialCourses: the special courses, each with whether
 * this user has already paid for it.
 */
public class SpecialCourseCategory {
    /**
     * False shows the no-course text.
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

    /**
     * One special course.
     */
    public static class Data {
        /**
         * The category id the course's videos and payment are sent for.
         */
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("course_category_name")
        @Expose
        private String course_category_name;
        /**
         * Relative to the special course image folder.
         */
        @SerializedName("category_image")
        @Expose
        private String category_image;
        /**
         * "Yes" opens the course; anything else, including null, locks it. Compared with equals, so
         * it must be present.
         */
        @SerializedName("is_already_paid")
        @Expose
        private String is_already_paid;
        @SerializedName("about_course")
        @Expose
        private String about_course;
        /**
         * Whole rupees as text.
         */
        @SerializedName("category_fees")
        @Expose
        private String category_fees;

        public String getId() {
            return id;
        }

        public String getCourse_category_name() {
            return course_category_name;
        }

        public String getCategory_image() {
            return category_image;
        }

        public String getIs_already_paid() {
            return is_already_paid;
        }

        public String getAbout_course() {
            return about_course;
        }

        public String getCategory_fees() {
            return category_fees;
        }
    }
}
