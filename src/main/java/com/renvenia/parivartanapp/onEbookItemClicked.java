package com.renvenia.parivartanapp;

/**
 * Tap on an ebook row.
 */
public interface onEbookItemClicked {
    /**
     * @param url the book's full address
     * @param name its title
     */
    void onEbookClick(String url, String name);
}
