package com.renvenia.parivartanapp.model;

/**
 * One video row: its title and its URL.
 */
public class Videos {
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
