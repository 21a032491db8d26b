/*
 * Holds one currency as DBService.getCurrencies reads it: the five currency columns plus a
 * country's ISO2 code from the join. Every value stays a string as stored, and with no setters the
 * object is fixed once built.
 */
package com.fendano.FeshionaStore.comman.services.gsonvo;

public class GetCurrencyData {

    /** A currency row with the ISO2 code of a country that uses it. */
    public static class CurrencyDetail {
        private String currency;
        private String currency_name;
        /**
         * Text as stored in the TEXT column; no parsing happens here.
         */
        private String currency_rate;
        private String currency_symbol;
        private String base_currency;
        /**
         * Comes from the joined country row, so the same currency can appear in several objects
         * with different codes.
         */
        private String iso2_code;

        public CurrencyDetail(String currency, String currency_name, String currency_rate, String currency_symbol, String base_currency, String iso2_code) {
            this.currency = currency;
            this.currency_name = currency_name;
            this.currency_rate = currency_rate;
            this.currency_symbol = currency_symbol;
            this.base_currency = base_currency;
            this.iso2_code = iso2_code;
        }

        public String getCurrency() {
            return currency;
        }

        public String getCurrency_name() {
            return currency_name;
        }

        public String getCurrency_rate() {
            return currency_rate;
        }

        public String getCurrency_symbol() {
            return currency_symbol;
        }

        public String getBase_currency() {
            return base_currency;
        }

        public String getIso2_code() {
            return iso2_code;
        }
    }
}
