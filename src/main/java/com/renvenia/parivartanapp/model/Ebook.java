package com.renvenia.parivartanapp.model;

/**
 * One ebook row: its title and its PDF path.
 */
public class Ebook {
    private String title;
    /**
     * Relative; the list prepends its base address.
     */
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
