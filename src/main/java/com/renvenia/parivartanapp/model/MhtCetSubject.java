package com.renvenia.parivartanapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply to getallMheCetSubject: the MHT-CET subjects offered for mock tests.
 */
public class MhtCetSubject {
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
        @SerializedName("id")
        @Expose
        private String id;
        /**
         * The subject name; the key keeps the server's spelling.
         */
        @SerializedName("moct_test_subject_name")
        @Expose
        private String moct_test_subject_name;

        public String getId() {
            return id;
        }

        public String getMoct_test_subject_name() {
            return moct_test_subject_name;
        }
    }
}
