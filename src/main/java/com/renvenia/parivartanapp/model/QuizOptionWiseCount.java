package com.renvenia.parivartanapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply to getOptionWiseCount: after the user's answer is counted, how many users chose each option
 * of the question.
 */
public class QuizOptionWiseCount {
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
     * The counts for one question.
     */
    public static class Data {
        @SerializedName("question_id")
        @Expose
        private String question_id;
        @SerializedName("attend_users_id")
        @Expose
        private String attend_users_id;
        /**
         * Count for the first option as numeric text; an empty value is skipped.
         */
        @SerializedName("a")
        @Expose
        private String a;
        @SerializedName("b")
        @Expose
        private String b;
        @SerializedName("c")
        @Expose
        private String c;
        @SerializedName("d")
        @Expose
        private String d;

        public String getQuestion_id() {
            return question_id;
        }

        public String getAttend_users_id() {
            return attend_users_id;
        }

        public String getA() {
            return a;
        }

        public String getB() {
            return b;
        }

        public String getC() {
            return c;
        }

        public String getD() {
            return d;
        }
    }
}
