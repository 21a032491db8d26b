/*
 * Holds the label texts that PostParseGet.getLangDataObj reads with Gson from the raw language
 * resource. Gson fills the private fields by reflection, matching each JSON key to the field of
 * the same name, so renaming a field silently cuts its link to the file. A key absent from the
 * file leaves its field null, and the getter then returns null. There are no setters, so once read
 * the object only hands out values.
 */
package com.fendano.FeshionaStore.comman.services.gsonvo;

public class GetLanguageData {

    /** The screen's labels in the chosen language. */
    public static class GetLanguage {
        /**
         * Every field is a String bound by its exact name, and Gson ignores JSON keys that match
         * no field.
         */
        private String alreadyaccount;
        private String checkinternet;
        private String code;
        private String continueguest;
        private String email;
        private String enter10digit;
        private String enterfirstname;
        private String enterlastname;
        private String entermobilenumber;
        private String enterpassword;
        private String entervalidname;
        private String firstname;
        private String forgotpassword;
        private String lastname;
        private String login;
        private String min8characters;
        private String mobilenumber;
        private String notabletocommunicatewithserver;
        private String password;
        private String passwordnotmatch;
        private String retypepassword;
        private String signup;
        private String validmobilenumber;
        private String wecantfetchdetail;

        /**
         * Each getter's name is its field's name with the first letter raised. A new label
         * therefore needs a field, a JSON key of the same name and a getter.
         */
        public String getAlreadyaccount() {
            return alreadyaccount;
        }

        public String getCheckinternet() {
            return checkinternet;
        }

        public String getCode() {
            return code;
        }

        public String getContinueguest() {
            return continueguest;
        }

        public String getEmail() {
            return email;
        }

        public String getEnter10digit() {
            return enter10digit;
        }

        public String getEnterfirstname() {
            return enterfirstname;
        }

        public String getEnterlastname() {
            return enterlastname;
        }

        public String getEntermobilenumber() {
            return entermobilenumber;
        }

        public String getEnterpassword() {
            return enterpassword;
        }

        public String getEntervalidname() {
            return entervalidname;
        }

        public String getFirstname() {
            return firstname;
        }

        public String getForgotpassword() {
            return forgotpassword;
        }

        public String getLastname() {
            return lastname;
        }

        public String getLogin() {
            return login;
        }

        public String getMin8characters() {
            return min8characters;
        }

        public String getMobilenumber() {
            return mobilenumber;
        }

        public String getNotabletocommunicatewithserver() {
            return notabletocommunicatewithserver;
        }

        public String getPassword() {
            return password;
        }

        public String getPasswordnotmatch() {
            return passwordnotmatch;
        }

        public String getRetypepassword() {
            return retypepassword;
        }

        public String getSignup() {
            return signup;
        }

        public String getValidmobilenumber() {
            return validmobilenumber;
        }

        public String getWecantfetchdetail() {
            return wecantfetchdetail;
        }
    }
}
