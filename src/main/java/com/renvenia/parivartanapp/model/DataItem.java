/*
 * Holds one subject-and-topic record as Gson maps it. Each @SerializedName ties a JSON key to a
 * field, so the Java names can differ from the keys; for example, "video_links" fills videoLinks.
 * The getter and setter pairs pass values in and out with no checks or copying. A key absent from
 * the JSON leaves its field null, or 0 for subjectTopicIc.
 */
package com.renvenia.parivartanapp.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataItem {

    @SerializedName("subject_icon")
    private String subjectIcon;

    @SerializedName("subject_name")
    private String subjectName;

    @SerializedName("subject_name_marathi")
    private String subjectNameMarathi;

    /**
     * Gson fills this from a JSON array of strings. A missing key or a JSON null leaves it null,
     * so callers must test it before iterating.
     */
    @SerializedName("video_links")
    private List<String> videoLinks;

    @SerializedName("topic_status")
    private String topicStatus;

    @SerializedName("topic_name")
    private String topicName;

    /**
     * Unlike its neighbours, this JSON key is camelCase and matches the field name exactly.
     */
    @SerializedName("subjectTopicIc")
    private int subjectTopicIc;

    /**
     * Kept as a list separate from videoLinks; nothing in this class ties their lengths or orders
     * together.
     */
    @SerializedName("video_description")
    private List<String> videoDescription;

    @SerializedName("topic_name_marathi")
    private String topicNameMarathi;


    /**
     * Returns 0 both when the key was sent as 0 and when it was absent, since an int field cannot
     * hold null.
     */
    public int getSubjectTopicIc() {
        return subjectTopicIc;
    }

    public void setSubjectTopicIc(int subjectTopicIc) {
        this.subjectTopicIc = subjectTopicIc;
    }

    public void setVideoDescription(List<String> videoDescription) {
        this.videoDescription = videoDescription;
    }

    public List<String> getVideoDescription() {
        return videoDescription;
    }

    public void setTopicNameMarathi(String topicNameMarathi) {
        this.topicNameMarathi = topicNameMarathi;
    }

    public String getTopicNameMarathi() {
        return topicNameMarathi;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setSubjectNameMarathi(String subjectNameMarathi) {
        this.subjectNameMarathi = subjectNameMarathi;
    }

    public String getSubjectNameMarathi() {
        return subjectNameMarathi;
    }

    public void setVideoLinks(List<String> videoLinks) {
        this.videoLinks = videoLinks;
    }

    public List<String> getVideoLinks() {
        return videoLinks;
    }

    public void setSubjectIcon(String subjectIcon) {
        this.subjectIcon = subjectIcon;
    }

    public String getSubjectIcon() {
        return subjectIcon;
    }

    public void setTopicStatus(String topicStatus) {
        this.topicStatus = topicStatus;
    }

    public String getTopicStatus() {
        return topicStatus;
    }

}
