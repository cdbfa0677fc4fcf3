package com.renvenia.parivartanapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply to getclasswise_latestnews: the class's latest news and the user's plan status, both as
 * lists inside one data object.
 */
public class DashboardNews {
    /**
     * An absent "status" key reads as false.
     */
    @SerializedName("status")
    @Expose
    private boolean status;
    /**
     * A single object, not a list.
     */
    @SerializedName("data")
    @Expose
    private Data data;

    public boolean getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    /**
     * News and plan status lists; only the first entry of each is read.
     */
    public static class Data {
        @SerializedName("latest_news")
        @Expose
        private List<LatestNews> latest_news;
        @SerializedName("user_plan_status")
        @Expose
        private List<UserPlanStatus> user_plan_status;

        public List<LatestNews> getLatest_news() {
            return latest_news;
        }

        public List<UserPlanStatus> getUser_plan_status() {
            return user_plan_status;
        }
    }

    /**
     * One news item and the day it stops showing.
     */
    public static class LatestNews {
        @SerializedName("latest_news_text")
        @Expose
        private String latest_news_text;
        /**
         * yyyy-MM-dd; the news shows only while this day is after today.
         */
        @SerializedName("to_date")
        @Expose
        private String to_date;

        public String getLatest_news_text() {
            return latest_news_text;
        }

        public String getTo_date() {
            return to_date;
        }
    }

    /**
     * The user's plan state.
     */
    public static class UserPlanStatus {
        /**
         * "active" or "expire", compared ignoring case.
         */
        @SerializedName("plan_status")
        @Expose
        private String plan_status;

        public String getPlan_status() {
            return plan_status;
        }
    }
}
