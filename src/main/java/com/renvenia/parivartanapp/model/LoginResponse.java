/*
 * Models a login reply as Gson maps it: a status flag and message at the top level, plus one Data
 * object describing the user. Every user attribute arrives as a string, including flags such as
 * premium_user and user_verified; only referal_coin is an int. The getters and setters pass
 * references straight through with no validation. Any value the server sends, or null for an
 * absent key, therefore reaches callers unchanged.
 */
package com.renvenia.parivartanapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginResponse {
    /**
     * A single object rather than a list. It stays null when the reply has no "data" key, so
     * callers must check status or null before reading user fields.
     */
    @SerializedName("data")
    @Expose
    private Data data;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("status")
    @Expose
    private boolean status;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Defaults to false if "status" is missing, which callers cannot tell apart from an explicit
     * false.
     */
    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }


    /**
     * Static nested type holding the user's profile, which Gson builds from the "data" object
     * using the keys below.
     */
    public static class Data {

        /**
         * The only numeric field in Data. LoginResponseNew.Data and StudentSubjectResponse declare
         * the same "referal_coin" key as a String, so the models differ for this value.
         */
        @SerializedName("referal_coin")
        @Expose
        private int referal_coin;


        @SerializedName("user_referal_code")
        @Expose
        private String user_referal_code;
        @SerializedName("user_access_name")
        @Expose
        private String user_access_name;
        @SerializedName("class_name")
        @Expose
        private String class_name;
        @SerializedName("user_email")
        @Expose
        private String user_email;
        /**
         * Held as a string, so leading zeros or non-numeric ids survive exactly as sent.
         */
        @SerializedName("user_id")
        @Expose
        private String user_id;
        @SerializedName("user_type")
        @Expose
        private String user_type;
        @SerializedName("user_telephone")
        @Expose
        private String user_telephone;
        /**
         * The JSON key is camelCase "classId", unlike the snake_case keys around it. The
         * annotation must keep that spelling for the field to fill.
         */
        @SerializedName("classId")
        @Expose
        private String classId;
        @SerializedName("user_lastname")
        @Expose
        private String user_lastname;
        @SerializedName("user_firstname")
        @Expose
        private String user_firstname;
        @SerializedName("user_status")
        @Expose
        private String user_status;
        @SerializedName("user_gender")
        @Expose
        private String user_gender;
        /**
         * Kept as a string, so any check against it is a text comparison on whatever value the
         * server sends.
         */
        @SerializedName("premium_user")
        @Expose
        private String premium_user;
        @SerializedName("user_medium")
        @Expose
        private String user_medium;
        /**
         * Kept alongside user_id as a separate string; this class does not derive one from the
         * other.
         */
        @SerializedName("user_id_encrypted")
        @Expose
        private String user_id_encrypted;
        /**
         * Another string-typed flag, read and written verbatim.
         */
        @SerializedName("user_verified")
        @Expose
        private String user_verified;

        /**
         * Returns 0 when the key is absent, since an int field cannot be null.
         */
        public int getReferal_coin() {
            return referal_coin;
        }

        public void setReferal_coin(int referal_coin) {
            this.referal_coin = referal_coin;
        }

        public String getUser_referal_code() {
            return user_referal_code;
        }

        public void setUser_referal_code(String user_referal_code) {
            this.user_referal_code = user_referal_code;
        }

        public String getClass_name() {
            return class_name;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }

        public String getClassId() {
            return classId;
        }

        public void setClassId(String classId) {
            this.classId = classId;
        }

        public String getUser_telephone() {
            return user_telephone;
        }

        public void setUser_telephone(String user_telephone) {
            this.user_telephone = user_telephone;
        }

        public String getUser_lastname() {
            return user_lastname;
        }

        public void setUser_lastname(String user_lastname) {
            this.user_lastname = user_lastname;
        }

        public String getUser_firstname() {
            return user_firstname;
        }

        public void setUser_firstname(String user_firstname) {
            this.user_firstname = user_firstname;
        }

        public String getUser_status() {
            return user_status;
        }

        public void setUser_status(String user_status) {
            this.user_status = user_status;
        }

        public String getUser_verified() {
            return user_verified;
        }

        public void setUser_verified(String user_verified) {
            this.user_verified = user_verified;
        }

        public String getUser_gender() {
            return user_gender;
        }

        public void setUser_gender(String user_gender) {
            this.user_gender = user_gender;
        }

        public String getPremium_user() {
            return premium_user;
        }

        public void setPremium_user(String premium_user) {
            this.premium_user = premium_user;
        }

        public String getUser_medium() {
            return user_medium;
        }

        public void setUser_medium(String user_medium) {
            this.user_medium = user_medium;
        }

        public String getUser_type() {
            return user_type;
        }

        public void setUser_type(String user_type) {
            this.user_type = user_type;
        }

        public String getUser_email() {
            return user_email;
        }

        public void setUser_email(String user_email) {
            this.user_email = user_email;
        }

        public String getUser_access_name() {
            return user_access_name;
        }

        public void setUser_access_name(String user_access_name) {
            this.user_access_name = user_access_name;
        }

        public String getUser_id_encrypted() {
            return user_id_encrypted;
        }

        public void setUser_id_encrypted(String user_id_encrypted) {
            this.user_id_encrypted = user_id_encrypted;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

    }
}
