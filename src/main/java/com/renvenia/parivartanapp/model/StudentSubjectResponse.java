/*
 * Models a subject-list response for a student. The top level carries status, message,
 * is_paid_user, the referral code and coins, and a list of Data entries giving each subject's
 * name, icon, Marathi name and class. Gson matches keys through @SerializedName, so the order of
 * fields and accessors has no effect on mapping, even where getters come before their fields.
 * Missing keys leave strings and the list null, and status false.
 */
package com.renvenia.parivartanapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StudentSubjectResponse {
    /**
     * Null when "data" is absent and an empty list when the array is empty, so loops over it need
     * a null check first.
     */
    @SerializedName("data")
    @Expose
    private List<Data> data = null;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("status")
    @Expose
    private boolean status;

    /**
     * Held as text, so a paid check compares strings rather than reading a boolean.
     */
    @SerializedName("is_paid_user")
    @Expose
    private String is_paid_user;

    /**
     * Declared above its field, which Java permits. It returns the raw string, or null if the key
     * was missing.
     */
    public String getReferal_coin() {
        return referal_coin;
    }

    public void setReferal_coin(String referal_coin) {
        this.referal_coin = referal_coin;
    }

    /**
     * A String here, as in LoginResponseNew.Data, while LoginResponse.Data uses an int for the
     * same key.
     */
    @SerializedName("referal_coin")
    @Expose
    private String referal_coin;

    @SerializedName("user_referal_code")
    @Expose
    private String user_referal_code;

    public String getUser_referal_code() {
        return user_referal_code;
    }

    public void setUser_referal_code(String user_referal_code) {
        this.user_referal_code = user_referal_code;
    }

    public String getIs_paid_user() {
        return is_paid_user;
    }

    public void setIs_paid_user(String is_paid_user) {
        this.is_paid_user = is_paid_user;
    }

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }


    /**
     * Each entry is one subject row. classId and subjectId use camelCase keys while the rest are
     * snake_case, and each annotation must keep the server's spelling.
     */
    public static class Data {

        @SerializedName("subject_name_marathi")
        @Expose
        private String subject_name_marathi;

        @SerializedName("subject_icon")
        @Expose
        private String subject_icon;
        @SerializedName("subject_name")
        @Expose
        private String subject_name;
        @SerializedName("class_name")
        @Expose
        private String class_name;
        @SerializedName("classId")
        @Expose
        private String classId;

        @SerializedName("subjectId")
        @Expose
        private String subjectId;
        /**
         * A string id carried on each subject entry, with no link to any top-level field here.
         */
        @SerializedName("user_info_id")
        @Expose
        private String user_info_id;

        public String getSubjectId() {
            return subjectId;
        }

        public void setSubjectId(String subjectId) {
            this.subjectId = subjectId;
        }

        public String getSubject_icon() {
            return subject_icon;
        }

        public void setSubject_icon(String subject_icon) {
            this.subject_icon = subject_icon;
        }

        public String getSubject_name_marathi() {
            return subject_name_marathi;
        }

        public void setSubject_name_marathi(String subject_name_marathi) {
            this.subject_name_marathi = subject_name_marathi;
        }

        public String getSubject_name() {
            return subject_name;
        }

        public void setSubject_name(String subject_name) {
            this.subject_name = subject_name;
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

        public String getUser_info_id() {
            return user_info_id;
        }

        public void setUser_info_id(String user_info_id) {
            this.user_info_id = user_info_id;
        }

    }
}
