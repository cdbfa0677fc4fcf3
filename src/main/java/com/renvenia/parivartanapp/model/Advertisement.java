package com.renvenia.parivartanapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Splash-screen reply to getBannerImage: status, the advert entries and the device check for the
 * stored login.
 */
public class Advertisement {
    /**
     * False means there is no advert to show; the splash then goes straight on.
     */
    @SerializedName("status")
    @Expose
    private boolean status;
    /**
     * Only the first entry is shown.
     */
    @SerializedName("data")
    @Expose
    private List<Data> data = null;
    /**
     * A number here, though LoginResponseNew holds the same key as a String. 1 means the stored
     * login belongs to this device, 0 sends the user back to login; an absent key reads as 0.
     */
    @SerializedName("is_device_match")
    @Expose
    private int is_device_match;

    public boolean getStatus() {
        return status;
    }

    public List<Data> getData() {
        return data;
    }

    public int getIs_device_match() {
        return is_device_match;
    }

    /**
     * One advert. image_url is relative to the advert screen's image folder, ads_url is the page a
     * tap opens.
     */
    public static class Data {
        @SerializedName("ads_url")
        @Expose
        private String ads_url;
        @SerializedName("image_text")
        @Expose
        private String image_text;
        @SerializedName("image_url")
        @Expose
        private String image_url;

        public String getAds_url() {
            return ads_url;
        }

        public String getImage_text() {
            return image_text;
        }

        public String getImage_url() {
            return image_url;
        }
    }
}
