package com.renvenia.parivartanapp;

/**
 * Tap on a PDF row (ebook, exercise solution, question paper) that may be gated by an ad.
 */
public interface WatchAdClickInterface {
    /**
     * @param pdf_url the PDF file as the server names it
     * @param type the kind of list it comes from, e.g. "Ebook_files", "Excercise_solution",
     *             "question_paper"
     * @param pdf_name the name shown for it
     */
    void onWatchAdClick(String pdf_url, String type, String pdf_name);
}
