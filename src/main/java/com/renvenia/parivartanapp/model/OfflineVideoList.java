package com.renvenia.parivartanapp.model;

/**
 * One saved video read from the local database: its name, file path and id.
 */
public class OfflineVideoList {
    private String video_name;
    private String path;
    private String video_id;

    public String getVideo_name() {
        return video_name;
    }

    public void setVideo_name(String video_name) {
        this.video_name = video_name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }
}
