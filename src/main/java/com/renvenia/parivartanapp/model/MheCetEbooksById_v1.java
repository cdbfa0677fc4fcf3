package com.renvenia.parivartanapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply to getMheCetEbooksById_v1: the MHT-CET ebooks of one subject topic.
 */
public class MheCetEbooksById_v1 {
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
     * One ebook.
     */
    public static class Data {
        @SerializedName("ebook_name")
        @Expose
        private String ebook_name;
        /**
         * Relative to the MHT-CET ebook folder, which the list prepends.
         */
        @SerializedName("ebook_file")
        @Expose
        private String ebook_file;

        public String getEbook_name() {
            return ebook_name;
        }

        public String getEbook_file() {
            return ebook_file;
        }
    }
}
