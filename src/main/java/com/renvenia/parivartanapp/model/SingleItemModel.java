package com.renvenia.parivartanapp.model;

/**
 * One video of a topic section: its description, link, the topic's status and the topic id.
 */
public class SingleItemModel {
    private String name;
    private String url;
    private String topic_status;
    private int subjectTopicIc;

    public SingleItemModel(String name, String url, String topic_status, int subjectTopicIc) {
        this.name = name;
        this.url = url;
        this.topic_status = topic_status;
        this.subjectTopicIc = subjectTopicIc;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public int getSubjectTopicIc() {
        return subjectTopicIc;
    }
}
