/*
 * Gson maps the server's JSON onto these fields by their @SerializedName keys. A caller reads the
 * status flag, then reads each entry of the data list for a test's name and the link it opens.
 */
package com.renvenia.parivartanapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply to getMockTestById: the mock tests of one MHT-CET subject.
 */
public class MockTestByIdList {
    /**
     * A missing status key leaves the default false.
     */
    @SerializedName("status")
    @Expose
    private boolean status;
    /**
     * Null if the reply omits data.
     */
    @SerializedName("data")
    @Expose
    private List<Data> data = null;

    public boolean getStatus() {
        return status;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * One mock test.
     */
    public static class Data {
        @SerializedName("mock_test_name")
        @Expose
        private String mock_test_name;
        /**
         * The page the test opens in.
         */
        @SerializedName("mock_test_link")
        @Expose
        private String mock_test_link;

        public String getMock_test_name() {
            return mock_test_name;
        }

        public String getMock_test_link() {
            return mock_test_link;
        }
    }
}
