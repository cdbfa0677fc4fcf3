package com.renvenia.parivartanapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply to getallEbook: the ebooks of one topic, each as a title and a link.
 */
public class EbookResponse {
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

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * One topic ebook.
     */
    public static class Data {
        /**
         * Shown as the ebook's title.
         */
        @SerializedName("description")
        @Expose
        private String description;
        /**
         * The PDF path relative to the app's base address, which the list prepends.
         */
        @SerializedName("links")
        @Expose
        private String links;

        public String getDescription() {
            return description;
        }

        public String getLinks() {
            return links;
        }
    }
}
