package com.renvenia.parivartanapp;

/**
 * Tap on a test row.
 */
public interface onTestItemClicked {
    /**
     * @param test_url the test's link
     */
    void onTestItemClick(String test_url);
}
