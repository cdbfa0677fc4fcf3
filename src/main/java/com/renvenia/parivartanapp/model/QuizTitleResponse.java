package com.renvenia.parivartanapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply to getallExamsList: the tests of one topic.
 */
public class QuizTitleResponse {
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
     * One test. Its numbers arrive as text and the caller parses them as integers.
     */
    public static class Data {
        /**
         * The exam id, numeric text.
         */
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("examtitle")
        @Expose
        private String examtitle;
        /**
         * Numeric text.
         */
        @SerializedName("totalmarks")
        @Expose
        private String totalmarks;
        /**
         * Numeric text; camelCase key.
         */
        @SerializedName("totalQuestion")
        @Expose
        private String totalQuestion;
        /**
         * The page the test opens in; empty means no test.
         */
        @SerializedName("exam_link")
        @Expose
        private String exam_link;

        public String getId() {
            return id;
        }

        public String getExamtitle() {
            return examtitle;
        }

        public String getTotalmarks() {
            return totalmarks;
        }

        public String getTotalQuestion() {
            return totalQuestion;
        }

        public String getExam_link() {
            return exam_link;
        }
    }
}
