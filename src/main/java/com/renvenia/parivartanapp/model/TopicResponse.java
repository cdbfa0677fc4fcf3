package com.renvenia.parivartanapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply to getSubTopicVdo: a subject's topics, each with its video links and descriptions.
 */
public class TopicResponse {
    /**
     * Read with isStatus(); an absent key reads as false.
     */
    @SerializedName("status")
    @Expose
    private boolean status;
    /**
     * Shown when status is false.
     */
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * An absent or null "data" key leaves null rather than an empty list.
     */
    @SerializedName("data")
    @Expose
    private List<DataItem> data = null;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<DataItem> getData() {
        return data;
    }
}
