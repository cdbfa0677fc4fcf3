package com.renvenia.parivartanapp;

/**
 * Tap on a saved video in the offline list.
 */
public interface OfflineVideoclickInterface {
    /**
     * @param url the stored file's path
     * @param video_id its id in the local database
     */
    void onOfflineVideoClicked(String url, String video_id);
}
