package com.renvenia.parivartanapp.model;

/**
 * Reply to getMheCetVideosById. No screen makes this call or reads its values, so it declares none.
 */
public class MhtCetVideoById {
}
