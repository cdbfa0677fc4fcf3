package com.renvenia.parivartanapp.model;

/**
 * One subject tile: its name, icon path and id. The dashboard also passes the list on as Gson text,
 * so the field names are its keys there.
 */
public class Dashboard {
    private String subject;
    /**
     * The icon path relative to the app's base address.
     */
    private String url;
    private String subjectId;
    /**
     * A drawable id shown until the icon loads; 0 (none) unless set.
     */
    private int image;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public int getImage() {
        return image;
    }
}
