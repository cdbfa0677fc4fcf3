/*
 * Holds one private int, right_answer, which defaults to 0.
 */
package com.renvenia.parivartanapp.model;

public class QuizAnswer {
    private int right_answer;
}
