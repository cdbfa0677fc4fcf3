package com.renvenia.parivartanapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply to excerciseSubjectList: the subjects that have exercise solutions for a class.
 */
public class ExcerciseSubject {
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

    /**
     * One subject.
     */
    public static class Data {
        /**
         * Sent on as the subject id of the solution list.
         */
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("excercise_subject_name")
        @Expose
        private String excercise_subject_name;
        /**
         * Relative to the app's base address.
         */
        @SerializedName("subject_icon")
        @Expose
        private String subject_icon;

        public String getId() {
            return id;
        }

        public String getExcercise_subject_name() {
            return excercise_subject_name;
        }

        public String getSubject_icon() {
            return subject_icon;
        }
    }
}
