package com.renvenia.parivartanapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply to getallQuestionClass: the classes that have question papers.
 */
public class ClassCourses {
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
     * One class. Ids are Strings and are compared as text.
     */
    public static class Data {
        @SerializedName("id")
        @Expose
        private String id;
        /**
         * The class label shown in the list.
         */
        @SerializedName("exam_name")
        @Expose
        private String exam_name;

        public String getId() {
            return id;
        }

        public String getExam_name() {
            return exam_name;
        }
    }
}
