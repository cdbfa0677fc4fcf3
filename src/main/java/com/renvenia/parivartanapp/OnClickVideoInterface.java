package com.renvenia.parivartanapp;

/**
 * Tap on a video in a subject's topic sections.
 */
public interface OnClickVideoInterface {
    /**
     * @param text the tapped video's description
     */
    void onClick(String text);
}
