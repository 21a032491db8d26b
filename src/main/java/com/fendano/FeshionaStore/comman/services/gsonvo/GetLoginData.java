/*
 * Receives the stored user answer: PostParseGet.getUserDataObj parses the preference text into it
 * with Gson. The nesting mirrors the JSON, GetLoginData to Data to User, and every leaf is a
 * String. With the default "{}" stored, getData() returns null, so getData().getUser() would throw
 * NullPointerException.
 */
package com.fendano.FeshionaStore.comman.services.gsonvo;

/**
 * The signed-in user's data as the web services answer it: {"data":{"status","msg","user":{...}}}.
 */
public class GetLoginData {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String status;
        private String msg;
        private User user;

        public String getStatus() {
            return status;
        }

        public String getMsg() {
            return msg;
        }

        public User getUser() {
            return user;
        }
    }

    public static class User {
        private String qes_app_user_id;
        private String app_user_firstname;
        private String app_user_email;
        private String app_user_mobileno;
        private String phone_code;
        /**
         * Kept as the string the answer gives, not converted to a boolean.
         */
        private String is_active;
        private String error_msg;

        public String getQes_app_user_id() {
            return qes_app_user_id;
        }

        public String getApp_user_firstname() {
            return app_user_firstname;
        }

        public String getApp_user_email() {
            return app_user_email;
        }

        public String getApp_user_mobileno() {
            return app_user_mobileno;
        }

        public String getPhone_code() {
            return phone_code;
        }

        public String getIs_active() {
            return is_active;
        }

        public String getError_msg() {
            return error_msg;
        }
    }
}
