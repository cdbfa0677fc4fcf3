/*
 * Models a login reply that adds two top-level values, a numeric code and an is_device_match
 * string. Its Data object extends the user profile with device details (manufacture,
 * device_version, brand, uuid), a password field and a referral count. Gson fills fields through
 * @SerializedName, and absent keys leave strings null, code 0 and status false. Unlike
 * LoginResponse.Data, both referral values here are strings. The getters and setters only pass
 * references through, so callers see exactly what the server sent.
 */
package com.renvenia.parivartanapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginResponseNew {
    /**
     * Separate from the boolean status below, so a reply may carry both and they need not agree.
     */
    @SerializedName("code")
    @Expose
    private int code;
    @SerializedName("data")
    @Expose
    private Data data;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("status")
    @Expose
    private boolean status;

    /**
     * A string rather than a boolean, so checks against it compare text.
     */
    @SerializedName("is_device_match")
    @Expose
    private String is_device_match;

    /**
     * Returns null when the reply had no "is_device_match" key, so a null check must come before
     * any text comparison.
     */
    public String getIs_device_match() {
        return is_device_match;
    }

    public void setIs_device_match(String is_device_match) {
        this.is_device_match = is_device_match;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * A primitive int, so an absent key and an explicit 0 both return 0.
     */
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }


    /**
     * Static nested profile type. Its fields come in two groups with the first group's getters
     * between them; Java allows this, and Gson maps by field, so the order has no effect.
     */
    public static class Data {

        /**
         * Both referral values are strings here, whereas LoginResponse.Data holds referal_coin as
         * an int.
         */
        @SerializedName("referal_count")
        @Expose
        private String referal_count;
        @SerializedName("referal_coin")
        @Expose
        private String referal_coin;

        /**
         * The JSON key spelling "manufacture" must stay as is for this field to fill.
         */
        @SerializedName("manufacture")
        @Expose
        private String manufacture;

        @SerializedName("device_version")
        @Expose
        private String device_version;

        @SerializedName("brand")
        @Expose
        private String brand;

        /**
         * Passed through exactly as received; nothing in this class transforms it.
         */
        @SerializedName("user_password")
        @Expose
        private String user_password;

        /**
         * Kept as the raw string under "uuid"; it is not parsed into java.util.UUID here.
         */
        @SerializedName("uuid")
        @Expose
        private String uuid;


        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getBrand() {
            return brand;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        /**
         * Returns the version string exactly as the server sent it, with no normalising.
         */
        public String getDevice_version() {
            return device_version;
        }

        public void setDevice_version(String device_version) {
            this.device_version = device_version;
        }

        public String getManufacture() {
            return manufacture;
        }

        public void setManufacture(String manufacture) {
            this.manufacture = manufacture;
        }

        /**
         * Returns the count as text, so numeric use needs parsing, and Integer.parseInt throws on
         * null or non-digit values.
         */
        public String getReferal_count() {
            return referal_count;
        }

        public void setReferal_count(String referal_count) {
            this.referal_count = referal_count;
        }

        /**
         * Same text form as referal_count, and likewise null if the key is absent.
         */
        public String getReferal_coin() {
            return referal_coin;
        }

        public void setReferal_coin(String referal_coin) {
            this.referal_coin = referal_coin;
        }


        /**
         * The second group of profile fields, using the same JSON keys as LoginResponse.Data.
         */
        @SerializedName("user_referal_code")
        @Expose
        private String user_referal_code;
        @SerializedName("user_access_name")
        @Expose
        private String user_access_name;
        @SerializedName("class_name")
        @Expose
        private String class_name;
        @SerializedName("user_email")
        @Expose
        private String user_email;
        @SerializedName("user_id")
        @Expose
        private String user_id;
        @SerializedName("user_type")
        @Expose
        private String user_type;
        @SerializedName("user_telephone")
        @Expose
        private String user_telephone;
        /**
         * A camelCase key, unlike its snake_case neighbours; the annotation has to keep that
         * spelling.
         */
        @SerializedName("classId")
        @Expose
        private String classId;
        @SerializedName("user_lastname")
        @Expose
        private String user_lastname;
        @SerializedName("user_firstname")
        @Expose
        private String user_firstname;
        @SerializedName("user_status")
        @Expose
        private String user_status;
        @SerializedName("user_gender")
        @Expose
        private String user_gender;
        /**
         * A string flag, so callers compare it as text.
         */
        @SerializedName("premium_user")
        @Expose
        private String premium_user;
        @SerializedName("user_medium")
        @Expose
        private String user_medium;
        @SerializedName("user_id_encrypted")
        @Expose
        private String user_id_encrypted;
        /**
         * Stays null when the key is absent, as every other reference field here does.
         */
        @SerializedName("user_verified")
        @Expose
        private String user_verified;

        public String getUser_referal_code() {
            return user_referal_code;
        }

        public void setUser_referal_code(String user_referal_code) {
            this.user_referal_code = user_referal_code;
        }

        public String getUser_password() {
            return user_password;
        }

        public void setUser_password(String user_password) {
            this.user_password = user_password;
        }

        public String getClass_name() {
            return class_name;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }

        public String getClassId() {
            return classId;
        }

        public void setClassId(String classId) {
            this.classId = classId;
        }

        public String getUser_telephone() {
            return user_telephone;
        }

        public void setUser_telephone(String user_telephone) {
            this.user_telephone = user_telephone;
        }

        public String getUser_lastname() {
            return user_lastname;
        }

        public void setUser_lastname(String user_lastname) {
            this.user_lastname = user_lastname;
        }

        public String getUser_firstname() {
            return user_firstname;
        }

        public void setUser_firstname(String user_firstname) {
            this.user_firstname = user_firstname;
        }

        public String getUser_gender() {
            return user_gender;
        }

        public void setUser_gender(String user_gender) {
            this.user_gender = user_gender;
        }

        public String getUser_status() {
            return user_status;
        }

        public void setUser_status(String user_status) {
            this.user_status = user_status;
        }

        public String getUser_verified() {
            return user_verified;
        }

        public void setUser_verified(String user_verified) {
            this.user_verified = user_verified;
        }

        public String getPremium_user() {
            return premium_user;
        }

        public void setPremium_user(String premium_user) {
            this.premium_user = premium_user;
        }

        public String getUser_medium() {
            return user_medium;
        }

        public void setUser_medium(String user_medium) {
            this.user_medium = user_medium;
        }

        public String getUser_type() {
            return user_type;
        }

        public void setUser_type(String user_type) {
            this.user_type = user_type;
        }

        public String getUser_email() {
            return user_email;
        }

        public void setUser_email(String user_email) {
            this.user_email = user_email;
        }

        public String getUser_access_name() {
            return user_access_name;
        }

        public void setUser_access_name(String user_access_name) {
            this.user_access_name = user_access_name;
        }

        public String getUser_id_encrypted() {
            return user_id_encrypted;
        }

        public void setUser_id_encrypted(String user_id_encrypted) {
            this.user_id_encrypted = user_id_encrypted;
        }

        /**
         * A plain string id, independent of user_id_encrypted, which this class never computes.
         */
        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }
}
