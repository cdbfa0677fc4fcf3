package com.renvenia.parivartanapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply to getMhtcetTopBySubId: the topics of one MHT-CET subject.
 */
public class MhtcetTopBySubId {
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
     * One topic.
     */
    public static class Data {
        /**
         * Stored as the MHT-CET topic id for the topic's videos, ebooks and tests.
         */
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("topic_name")
        @Expose
        private String topic_name;

        public String getId() {
            return id;
        }

        public String getTopic_name() {
            return topic_name;
        }
    }
}
