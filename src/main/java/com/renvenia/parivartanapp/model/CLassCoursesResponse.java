package com.renvenia.parivartanapp.model;

/**
 * One class row of the question paper class list, built from ClassCourses.Data.
 */
public class CLassCoursesResponse {
    private String id;
    private String exam;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getExam() {
        return exam;
    }

    public void setExam(String exam) {
        this.exam = exam;
    }
}
