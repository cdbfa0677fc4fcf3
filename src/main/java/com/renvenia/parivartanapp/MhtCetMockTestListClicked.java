package com.renvenia.parivartanapp;

/**
 * Tap on an MHT-CET mock test in its list.
 */
public interface MhtCetMockTestListClicked {
    /**
     * @param url the mock test's link
     */
    void onMockTestListClicked(String url);
}
