package com.renvenia.parivartanapp.model;

/**
 * Reply to getMheCetAllTests. No screen makes this call or reads its values, so it declares none.
 */
public class MhtCetAllTest {
}
