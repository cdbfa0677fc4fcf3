package com.renvenia.parivartanapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply to getMheCetTestsById_v1: the MHT-CET tests of one subject topic.
 */
public class MheCetTestsById_v1 {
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
     * One test.
     */
    public static class Data {
        /**
         * Numeric text; the caller parses it into the exam id.
         */
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("test_name")
        @Expose
        private String test_name;
        /**
         * The page the test opens in.
         */
        @SerializedName("test_link")
        @Expose
        private String test_link;

        public String getId() {
            return id;
        }

        public String getTest_name() {
            return test_name;
        }

        public String getTest_link() {
            return test_link;
        }
    }
}
