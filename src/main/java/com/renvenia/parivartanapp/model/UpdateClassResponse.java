package com.renvenia.parivartanapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to updateClass: whether the user's class and medium were changed, and the fees of the new
 * class.
 */
public class UpdateClassResponse {
    /**
     * An absent "status" key reads as false.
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
     * A single object, not a list.
     */
    @SerializedName("data")
    @Expose
    private Data data;

    public boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    /**
     * The chosen class.
     */
    public static class Data {
        /**
         * Whole rupees as text; later parsed as an int.
         */
        @SerializedName("class_fees")
        @Expose
        private String class_fees;

        public String getClass_fees() {
            return class_fees;
        }
    }
}
