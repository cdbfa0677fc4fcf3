/*
 * Plain bean for a test entry with a title, an exam id, totals for marks and questions, and two
 * link strings. It carries no Gson annotations, so Gson would match JSON keys to the field names
 * as written, including test_google_url. Numeric fields default to 0 and strings to null until
 * set.
 */
package com.renvenia.parivartanapp.model;

public class Test {
    private String test_link;
    private int exam_id;
    private int totalmarks;
    private int totalQuestion;
    private String title;


    /**
     * Kept separate from test_link, and each has its own setter.
     */
    private String test_google_url;

    public String getTest_google_url() {
        return test_google_url;
    }

    public void setTest_google_url(String test_google_url) {
        this.test_google_url = test_google_url;
    }

    public String getTest_link() {
        return test_link;
    }

    public void setTest_link(String test_link) {
        this.test_link = test_link;
    }

    public int getExam_id() {
        return exam_id;
    }

    public void setExam_id(int exam_id) {
        this.exam_id = exam_id;
    }

    public int getTotalmarks() {
        return totalmarks;
    }

    public void setTotalmarks(int totalmarks) {
        this.totalmarks = totalmarks;
    }

    public int getTotalQuestion() {
        return totalQuestion;
    }

    public void setTotalQuestion(int totalQuestion) {
        this.totalQuestion = totalQuestion;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
