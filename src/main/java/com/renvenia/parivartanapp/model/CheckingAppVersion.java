package com.renvenia.parivartanapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply to checkingAppVersion: the newest app version the server knows.
 */
public class CheckingAppVersion {
    /**
     * An absent "status" key reads as false.
     */
    @SerializedName("status")
    @Expose
    private boolean status;
    /**
     * Only the first entry is read.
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
     * One version entry.
     */
    public static class Data {
        /**
         * Decimal text such as "3.0"; the caller parses it as a double and compares whole numbers
         * only.
         */
        @SerializedName("app_version")
        @Expose
        private String app_version;

        public String getApp_version() {
            return app_version;
        }
    }
}
