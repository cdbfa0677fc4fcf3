package com.renvenia.parivartanapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply to getallquiztest: today's quiz question for the class and whether this user has already
 * answered it. The answered flag and the user's answer sit at the top level.
 */
public class DailyQuiz {
    /**
     * False means no quiz today.
     */
    @SerializedName("status")
    @Expose
    private boolean status;
    /**
     * Only the first entry is used.
     */
    @SerializedName("data")
    @Expose
    private List<Data> data = null;
    /**
     * "Yes" when this user has already answered, "No" when not; any other text shows neither the
     * question nor the results.
     */
    @SerializedName("attend_users_id")
    @Expose
    private String attend_users_id;
    /**
     * The letter ("a" to "d") this user chose, when already answered.
     */
    @SerializedName("user_answer")
    @Expose
    private String user_answer;

    public boolean getStatus() {
        return status;
    }

    public List<Data> getData() {
        return data;
    }

    public String getAttend_users_id() {
        return attend_users_id;
    }

    public String getUser_answer() {
        return user_answer;
    }

    /**
     * The quiz question, its options and the answer counts so far.
     */
    public static class Data {
        /**
         * The question id sent back with the user's answer.
         */
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("question_name")
        @Expose
        private String question_name;
        @SerializedName("option_1st")
        @Expose
        private String option_1st;
        @SerializedName("option_2nd")
        @Expose
        private String option_2nd;
        @SerializedName("option_3rd")
        @Expose
        private String option_3rd;
        @SerializedName("option_4th")
        @Expose
        private String option_4th;
        /**
         * "1" to "4"; the caller turns it into the letter "a" to "d".
         */
        @SerializedName("right_ans_option_no")
        @Expose
        private String right_ans_option_no;
        /**
         * How many users chose the first option, as numeric text; empty counts as 0.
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

        public String getId() {
            return id;
        }

        public String getQuestion_name() {
            return question_name;
        }

        public String getOption_1st() {
            return option_1st;
        }

        public String getOption_2nd() {
            return option_2nd;
        }

        public String getOption_3rd() {
            return option_3rd;
        }

        public String getOption_4th() {
            return option_4th;
        }

        public String getRight_ans_option_no() {
            return right_ans_option_no;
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
