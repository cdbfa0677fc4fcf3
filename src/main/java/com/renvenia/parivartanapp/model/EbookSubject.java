package com.renvenia.parivartanapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply to ebookSubjectList: the subjects that have ebooks for a class.
 */
public class EbookSubject {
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
         * Sent on as the subject id of the ebook list.
         */
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("ebook_subject_name")
        @Expose
        private String ebook_subject_name;
        /**
         * Relative to the app's base address.
         */
        @SerializedName("subject_icon")
        @Expose
        private String subject_icon;

        public String getId() {
            return id;
        }

        public String getEbook_subject_name() {
            return ebook_subject_name;
        }

        public String getSubject_icon() {
            return subject_icon;
        }
    }
}
