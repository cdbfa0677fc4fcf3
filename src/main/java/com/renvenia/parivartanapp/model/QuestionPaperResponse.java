package com.renvenia.parivartanapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply to getAllQuestionpaper: the question papers of one class and subject.
 */
public class QuestionPaperResponse {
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
     * One question paper.
     */
    public static class Data {
        @SerializedName("question_paper_name")
        @Expose
        private String question_paper_name;
        /**
         * A path such as "question_paper/<id>.pdf"; the id for the saved copy is cut out of it.
         */
        @SerializedName("question_paper_file")
        @Expose
        private String question_paper_file;

        public String getQuestion_paper_name() {
            return question_paper_name;
        }

        public String getQuestion_paper_file() {
            return question_paper_file;
        }
    }
}
