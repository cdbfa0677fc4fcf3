package com.renvenia.parivartanapp.model;

/**
 * One slide of the dashboard's fixed image slider: the image URL.
 */
public class SliderData {
    private String imgUrl;

    public SliderData(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
