/*
 * Holds one country row from DBService.getPhonecodes: code carries the table's iso2 column and
 * phone_code the dialling code, both as stored text.
 */
package com.fendano.FeshionaStore.comman.services.gsonvo;

public class GetPhoneCodeData {

    /** A country: its name, ISO2 code and dialling code. */
    public static class PhonecodeDetail {
        private String name;
        private String code;
        private String phone_code;

        public PhonecodeDetail(String name, String code, String phone_code) {
            this.name = name;
            this.code = code;
            this.phone_code = phone_code;
        }

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }

        public String getPhone_code() {
            return phone_code;
        }
    }
}
