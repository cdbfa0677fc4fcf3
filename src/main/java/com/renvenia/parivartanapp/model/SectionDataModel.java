/*
 * A plain mutable holder: a caller fills a section through its setters, and only the header and
 * the video list can be read back from it.
 */
package com.renvenia.parivartanapp.model;

import java.util.ArrayList;

/**
 * One topic section of the subject screen: its title, topic id and status, and its videos.
 */
public class SectionDataModel {
    private String headerTitle;
    /**
     * Kept as text here, while SingleItemModel keeps its topic id as an int.
     */
    private String subjectTopicIc;
    private String topic_status;
    private ArrayList<SingleItemModel> allItemsInSection;

    public String getHeaderTitle() {
        return headerTitle;
    }

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }

    public void setSubjectTopicIc(String subjectTopicIc) {
        this.subjectTopicIc = subjectTopicIc;
    }

    public void setTopic_status(String topic_status) {
        this.topic_status = topic_status;
    }

    public ArrayList<SingleItemModel> getAllItemsInSection() {
        return allItemsInSection;
    }

    /**
     * The list is kept as passed, not copied, so later changes to it show in this section; it
     * stays null until this is called.
     */
    public void setAllItemsInSection(ArrayList<SingleItemModel> allItemsInSection) {
        this.allItemsInSection = allItemsInSection;
    }
}
