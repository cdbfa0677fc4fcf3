/*
 * Models an exercise-solution listing response in the same shape as the e-book list: a status
 * flag, a message and a list of Data entries. Each entry names a solution, its PDF file, its
 * subject and its class. Gson maps JSON keys to fields through @SerializedName and builds the
 * nested entries as the static Data class. Absent keys leave fields null or false.
 */
package com.renvenia.parivartanapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExcerciseList {
    /**
     * Null when the response has no "data" key and empty when it has an empty array, so callers
     * must handle both before reading entries.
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
     * A false here covers both an explicit false from the server and a response without "status".
     */
    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * Each entry is one exercise solution. All its values are strings, ids included, exactly as
     * the JSON supplies them.
     */
    public static class Data {

        @SerializedName("excercise_subject_name")
        @Expose
        private String excercise_subject_name;

        /**
         * Unlike the other keys, this one has no "excercise_" prefix, so the JSON key is simply
         * "class_name".
         */
        @SerializedName("class_name")
        @Expose
        private String class_name;


        @SerializedName("created_time")
        @Expose
        private String created_time;


        /**
         * Holds whatever string the server puts under this key; nothing here checks or resolves
         * it.
         */
        @SerializedName("excercise_solution_pdf_file")
        @Expose
        private String excercise_solution_pdf_file;
        @SerializedName("excercise_solution_name")
        @Expose
        private String excercise_solution_name;
        @SerializedName("excercise_subject_id")
        @Expose
        private String excercise_subject_id;
        /**
         * Pairs with class_name above, but the two are filled independently, so one can be null
         * while the other is set.
         */
        @SerializedName("excercise_class_id")
        @Expose
        private String excercise_class_id;
        @SerializedName("id")
        @Expose
        private String id;

        public String getExcercise_subject_name() {
            return excercise_subject_name;
        }

        public void setExcercise_subject_name(String excercise_subject_name) {
            this.excercise_subject_name = excercise_subject_name;
        }

        public String getClass_name() {
            return class_name;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }

        public String getCreated_time() {
            return created_time;
        }

        public void setCreated_time(String created_time) {
            this.created_time = created_time;
        }

        public String getExcercise_solution_pdf_file() {
            return excercise_solution_pdf_file;
        }

        public void setExcercise_solution_pdf_file(String excercise_solution_pdf_file) {
            this.excercise_solution_pdf_file = excercise_solution_pdf_file;
        }

        public String getExcercise_solution_name() {
            return excercise_solution_name;
        }

        public void setExcercise_solution_name(String excercise_solution_name) {
            this.excercise_solution_name = excercise_solution_name;
        }

        public String getExcercise_subject_id() {
            return excercise_subject_id;
        }

        public void setExcercise_subject_id(String excercise_subject_id) {
            this.excercise_subject_id = excercise_subject_id;
        }

        public String getExcercise_class_id() {
            return excercise_class_id;
        }

        public void setExcercise_class_id(String excercise_class_id) {
            this.excercise_class_id = excercise_class_id;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

    }
}
