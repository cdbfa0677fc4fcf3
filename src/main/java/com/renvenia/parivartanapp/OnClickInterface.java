package com.renvenia.parivartanapp;

/**
 * Tap on a number in the quiz's question-number strip.
 */
public interface OnClickInterface {
    /**
     * @param question_count the tapped number's label
     */
    void onClick(String question_count);
}
