/*
 * Models an e-book listing response: a status flag, a message and a list of Data entries, each
 * holding a name, class, subject and PDF file as strings. Gson fills the fields by their
 * @SerializedName keys. @Expose only matters when the Gson instance is built to exclude fields
 * without it, and even then every field here is included. Missing keys leave fields null, and a
 * missing status reads as false.
 */
package com.renvenia.parivartanapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EbookList {
    /**
     * Null until Gson finds a "data" array. An empty JSON array yields an empty list instead, so
     * null and empty reach callers as different cases.
     */
    @SerializedName("data")
    @Expose
    private List<Data> data = null;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("status")
    @Expose
    private boolean status;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Named getStatus rather than isStatus. It returns false when the JSON lacked "status" as well
     * as when the server sent false.
     */
    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public static class Data {

        @SerializedName("ebook_subject_name")
        @Expose
        private String ebook_subject_name;
        @SerializedName("ebook_class_name")
        @Expose
        private String ebook_class_name;

        @SerializedName("ebook_pdf_file")
        @Expose
        private String ebook_pdf_file;

        /**
         * Ids arrive as strings, so comparing them needs equals rather than a numeric comparison.
         */
        @SerializedName("ebook_class_id")
        @Expose
        private String ebook_class_id;
        @SerializedName("ebook_name")
        @Expose
        private String ebook_name;
        @SerializedName("ebook_subject_id")
        @Expose
        private String ebook_subject_id;
        /**
         * Stored as the raw string the server sends; no date parsing happens in this class.
         */
        @SerializedName("created_time")
        @Expose
        private String created_time;
        @SerializedName("id")
        @Expose
        private String id;

        public String getEbook_subject_name() {
            return ebook_subject_name;
        }

        public void setEbook_subject_name(String ebook_subject_name) {
            this.ebook_subject_name = ebook_subject_name;
        }

        public String getEbook_class_name() {
            return ebook_class_name;
        }

        public void setEbook_class_name(String ebook_class_name) {
            this.ebook_class_name = ebook_class_name;
        }

        public String getCreated_time() {
            return created_time;
        }

        public void setCreated_time(String created_time) {
            this.created_time = created_time;
        }

        public String getEbook_pdf_file() {
            return ebook_pdf_file;
        }

        public void setEbook_pdf_file(String ebook_pdf_file) {
            this.ebook_pdf_file = ebook_pdf_file;
        }

        public String getEbook_name() {
            return ebook_name;
        }

        public void setEbook_name(String ebook_name) {
            this.ebook_name = ebook_name;
        }

        public String getEbook_subject_id() {
            return ebook_subject_id;
        }

        public void setEbook_subject_id(String ebook_subject_id) {
            this.ebook_subject_id = ebook_subject_id;
        }

        public String getEbook_class_id() {
            return ebook_class_id;
        }

        public void setEbook_class_id(String ebook_class_id) {
            this.ebook_class_id = ebook_class_id;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

    }
}
