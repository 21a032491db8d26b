/*
 * Keeps the app's SQLite data and hands it out as lists of value objects or plain strings. Every
 * public method opens its own Helper, works on the database and closes the helper in a finally
 * block, so no connection is held between calls. The first open of the database runs
 * Helper.onCreate, which makes all five tables and fills country from a raw resource. The currency
 * table stays empty until insertCurrencyNew fills it, and getCurrencies and getBaseCurrency see
 * only what that call stored.
 */
package com.fendano.FeshionaStore.comman.db.helpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fendano.FeshionaStore.R;
import com.fendano.FeshionaStore.comman.services.gsonvo.GetCurrencyData;
import com.fendano.FeshionaStore.comman.services.gsonvo.GetPhoneCodeData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The app's local data: the countries (seeded from res/raw/countries), the currencies,
 * and the cart, address and wishlist tables.
 */
public class DBService {

    private static final String DATABASE_NAME = "store.db";
    private static final int DATABASE_VERSION = 1;
    /**
     * Column names of the currency table, which are also the keys looked up in each map given to
     * insertCurrencyNew.
     */
    private static final String[] CURRENCY_KEYS = {"currency", "currency_name", "currency_rate", "currency_symbol", "base_currency"};

    /**
     * Gives one PhonecodeDetail per country row, sorted by name, with the iso2 column going into
     * the detail's code field; an empty country table gives an empty list.
     */
    public ArrayList<GetPhoneCodeData.PhonecodeDetail> getPhonecodes(Context context) {
        ArrayList<GetPhoneCodeData.PhonecodeDetail> phoneCodes = new ArrayList<>();
        Helper helper = new Helper(context);
        try {
            Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT name, iso2, phone_code FROM country ORDER BY name", null);
            while (cursor.moveToNext()) {
                phoneCodes.add(new GetPhoneCodeData.PhonecodeDetail(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
            }
            cursor.close();
        } finally {
            helper.close();
        }
        return phoneCodes;
    }

    /**
     * The inner join on the currency code gives one item per country that lists a currency: a code
     * named by three country rows comes back three times, each with another iso2, and a currency
     * that no country names is left out.
     */
    public ArrayList<GetCurrencyData.CurrencyDetail> getCurrencies(Context context) {
        ArrayList<GetCurrencyData.CurrencyDetail> currencies = new ArrayList<>();
        Helper helper = new Helper(context);
        try {
            Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT c.currency, c.currency_name, c.currency_rate, c.currency_symbol, c.base_currency, k.iso2"
                    + " FROM currency c JOIN country k ON k.currency = c.currency", null);
            while (cursor.moveToNext()) {
                currencies.add(new GetCurrencyData.CurrencyDetail(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5)));
            }
            cursor.close();
        } finally {
            helper.close();
        }
        return currencies;
    }

    /** The symbol of the currency that is its own base currency, "" when there is none. */
    public String getBaseCurrency(Context context) {
        Helper helper = new Helper(context);
        try {
            Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT currency_symbol FROM currency WHERE currency = base_currency LIMIT 1", null);
            // moveToFirst is false on an empty result, so the method returns the empty string
            // rather than a null symbol.
            String symbol = cursor.moveToFirst() ? cursor.getString(0) : "";
            cursor.close();
            return symbol;
        } finally {
            helper.close();
        }
    }

    /** Replaces the currency table with the given rows, in one transaction. */
    public void insertCurrencyNew(Context context, ArrayList<HashMap<String, String>> details) {
        Helper helper = new Helper(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            // The delete and the inserts share the transaction. If any insert throws,
            // endTransaction runs without setTransactionSuccessful and the old rows come back. An
            // empty list leaves the table empty.
            db.delete("currency", null, null);
            for (HashMap<String, String> detail : details) {
                ContentValues values = new ContentValues();
                for (String key : CURRENCY_KEYS) {
                    // A key missing from the map gives null, which is stored as NULL in that
                    // column.
                    values.put(key, detail.get(key));
                }
                db.insertOrThrow("currency", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            helper.close();
        }
    }

    public void deleteAllAdressCartAndWishlistItem(Context context) {
        Helper helper = new Helper(context);
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            // Each delete stands on its own outside a transaction, so an exception on a later
            // table leaves the earlier ones already emptied.
            db.delete("cart", null, null);
            db.delete("address", null, null);
            db.delete("wishlist", null, null);
        } finally {
            helper.close();
        }
    }

    private static class Helper extends SQLiteOpenHelper {

        private final Context context;

        Helper(Context context) {
            // Every Helper names the same database file and version, so all instances open the
            // same database.
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
            this.context = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Every column of country and currency is TEXT, so currency_rate comes back as a
            // string and is passed on unparsed.
            db.execSQL("CREATE TABLE country (name TEXT, iso2 TEXT, phone_code TEXT, currency TEXT)");
            db.execSQL("CREATE TABLE currency (currency TEXT, currency_name TEXT, currency_rate TEXT, currency_symbol TEXT, base_currency TEXT)");
            db.execSQL("CREATE TABLE cart (id INTEGER PRIMARY KEY, item TEXT)");
            db.execSQL("CREATE TABLE address (id INTEGER PRIMARY KEY, item TEXT)");
            db.execSQL("CREATE TABLE wishlist (id INTEGER PRIMARY KEY, item TEXT)");
            // one country a line: name;ISO2 code;dialling code;currency code
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getResources().openRawResource(R.raw.countries), "UTF-8"))) {
                for (String line; (line = reader.readLine()) != null; ) {
                    // The values bind to the four placeholders in order. String.split drops
                    // trailing empty fields, so a line ending in ';' gives only three values.
                    String[] fields = line.split(";");
                    db.execSQL("INSERT INTO country (name, iso2, phone_code, currency) VALUES (?, ?, ?, ?)", fields);
                }
            } catch (IOException e) {
                // Rethrows the read failure as an unchecked exception, because onCreate cannot
                // declare IOException.
                throw new IllegalStateException(e);
            }
        }

        /**
         * The body is empty, so raising DATABASE_VERSION runs this and changes no table, and
         * onCreate does not run again on an existing database.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
