package com.renvenia.parivartanapp;

/**
 * Tap on a saved PDF in the offline list.
 */
public interface OfflinePdfClickedInterface {
    /**
     * @param pdf_url the stored file's path
     * @param type the kind of file, e.g. "Ebook_files"
     * @param pdf_name the name shown for it
     * @param pdf_id_for_db its id in the local database
     */
    void onOfflinePdfClicked(String pdf_url, String type, String pdf_name, String pdf_id_for_db);
}
