package com.renvenia.parivartanapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply to getExamsQuestions: the questions of one exam, in order.
 */
public class ExamQuestionResponse {
    /**
     * False means the exam has no questions.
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
     * One question. The first entry's question_type decides how the whole exam opens.
     */
    public static class Data {
        /**
         * "question" shows the questions in the app; anything else opens answer as a file link.
         */
        @SerializedName("question_type")
        @Expose
        private String question_type;
        /**
         * A file URL, used when question_type is not "question".
         */
        @SerializedName("answer")
        @Expose
        private String answer;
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
         * Compared with the chosen option's trimmed text, so it holds the right option's text.
         */
        @SerializedName("right_ans_option_no")
        @Expose
        private String right_ans_option_no;

        public String getQuestion_type() {
            return question_type;
        }

        public String getAnswer() {
            return answer;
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
    }
}
