package com.renvenia.parivartanapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to checkMobile: whether the number is registered and, if so, whose account it is.
 */
public class CheckMobile {
    /**
     * True only for a registered number.
     */
    @SerializedName("status")
    @Expose
    private boolean status;
    /**
     * A single object, not a list; read only when status is true.
     */
    @SerializedName("data")
    @Expose
    private Data data;

    public boolean getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    /**
     * The account found for the number.
     */
    public static class Data {
        /**
         * The user id that the password change is then sent for.
         */
        @SerializedName("user_id_ref")
        @Expose
        private String user_id_ref;

        public String getUser_id_ref() {
            return user_id_ref;
        }
    }
}
