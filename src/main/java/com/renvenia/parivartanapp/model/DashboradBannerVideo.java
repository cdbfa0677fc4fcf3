package com.renvenia.parivartanapp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply to getClassWiseVideo: the class's banner videos for the dashboard slider. Each Data entry
 * is Parcelable because the slider hands the whole list to the video screen in an Intent.
 */
public class DashboradBannerVideo {
    /**
     * An absent "status" key reads as false.
     */
    @SerializedName("status")
    @Expose
    private boolean status;
    /**
     * An ArrayList so it can go straight into putParcelableArrayListExtra. An absent or null "data"
     * key leaves null rather than an empty list.
     */
    @SerializedName("data")
    @Expose
    private ArrayList<Data> data = null;

    public boolean getStatus() {
        return status;
    }

    public ArrayList<Data> getData() {
        return data;
    }

    /**
     * One banner video: its slide image, title and YouTube URL.
     */
    public static class Data implements Parcelable {
        /**
         * The slide image, relative to the slider's image folder.
         */
        @SerializedName("image_name")
        @Expose
        private String image_name;
        /**
         * A YouTube URL; the video id is cut out of it.
         */
        @SerializedName("video_url")
        @Expose
        private String video_url;
        @SerializedName("video_title")
        @Expose
        private String video_title;

        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel in) {
                return new Data(in);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };

        public Data() {
        }

        /**
         * Reads the fields in the order writeToParcel writes them.
         */
        protected Data(Parcel in) {
            image_name = in.readString();
            video_url = in.readString();
            video_title = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(image_name);
            dest.writeString(video_url);
            dest.writeString(video_title);
        }

        public String getImage_name() {
            return image_name;
        }

        public String getVideo_url() {
            return video_url;
        }

        public String getVideo_title() {
            return video_title;
        }
    }
}
