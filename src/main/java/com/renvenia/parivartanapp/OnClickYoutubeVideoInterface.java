package com.renvenia.parivartanapp;

/**
 * Tap on a row of a YouTube video list.
 */
public interface OnClickYoutubeVideoInterface {
    /**
     * @param url the video's YouTube address
     * @param description the row's title or description
     */
    void onClick(String url, String description);
}
