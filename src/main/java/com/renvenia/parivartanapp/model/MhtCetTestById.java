package com.renvenia.parivartanapp.model;

/**
 * Reply to getMheCetTestsById. No screen makes this call or reads its values, so it declares none.
 */
public class MhtCetTestById {
}
