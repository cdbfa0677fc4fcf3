package com.renvenia.parivartanapp.model;

/**
 * One saved PDF read from the local database: its name, file path and id.
 */
public class OfflinePdfList {
    private String pdf_name;
    private String path;
    private String pdf_id;

    public String getPdf_name() {
        return pdf_name;
    }

    public void setPdf_name(String pdf_name) {
        this.pdf_name = pdf_name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPdf_id() {
        return pdf_id;
    }

    public void setPdf_id(String pdf_id) {
        this.pdf_id = pdf_id;
    }
}
