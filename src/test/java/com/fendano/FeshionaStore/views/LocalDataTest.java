/*
 * Checks the login screen's local data. It covers the phone code picker dialog and its filter, how
 * a SIM's country fills in the phone code and sets the currency preferences, and how the currency
 * symbol in Tags follows launches. It also checks that currencies fetched from the server replace
 * the stored currency table that DBService reads.
 */
package com.fendano.FeshionaStore.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fendano.FeshionaStore.R;
import com.fendano.FeshionaStore.comman.db.helpers.DBService;
import com.fendano.FeshionaStore.comman.services.gsonvo.GetCurrencyData;
import com.fendano.FeshionaStore.comman.utils.Tags;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;

/** Phone code picker, SIM country and currency, currencies from the server. */
public class LocalDataTest extends AppTestBase {

    @Test
    public void phoneCodePickerListsFiltersAndChooses() throws Exception {
        launch();
        FragmentLoginScreen screen = loginScreen();
        screen.mTextViewSignupBottom.performClick();
        // Clicking the phone code field opens the picker dialog, which the test reads as the
        // latest dialog.
        screen.mEditTextPhoneCode.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = (ListView) dialog.findViewById(R.id.dialog_country_listview);
        // The unfiltered list must hold 250 rows.
        assertEquals(250, list.getAdapter().getCount());

        ((EditText) dialog.findViewById(R.id.dialog_country_autocomplettext)).setText("GERM");
        // Typing "GERM" must leave the single Germany row, so the match ignores case. waitFor is
        // needed because the filtering result arrives through the looper.
        waitFor(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Germany", ((TextView) row.findViewById(R.id.row_name_textview_name)).getText().toString());
        // Clicking the row fills in +49, closes the dialog and stores 0 in the
        // SHARED_PREFRENCE_PHONE_CODE_SLECTED preferences.
        row.performClick();
        assertEquals("+49", screen.mEditTextPhoneCode.getText().toString());
        assertFalse(dialog.isShowing());
        assertEquals(0, prefs("SHARED_PREFRENCE_PHONE_CODE_SLECTED").getInt("", -1));
    }

    @Test
    public void simCountryPrefillsCodeAndStoresItsCurrency() throws Exception {
        launch();
        TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // The SIM is configured after a first launch, and the second launch reads it.
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(telephony).setSimCountryIso("de");
        launch();
        // A German SIM fills in +49, sets the euro sign in Tags, stores EUR with its HTML entity
        // as the symbol, and stores USD as the base currency.
        assertEquals("+49", loginScreen().mEditTextPhoneCode.getText().toString());
        assertEquals("\u20ac", Tags.LABEL_DOLLAR_SIGN);
        assertEquals("EUR", prefs("SHARED_PREFRENCE_CURRENCY").getString("", ""));
        assertEquals("&euro;", prefs("SHARED_PREFRENCE_CURRENCY_SYMBOL").getString("", ""));
        assertEquals("USD", prefs("SHARED_PREFRENCE_CURRENCY_BASE").getString("", ""));
    }

    @Test
    public void withoutSimTheNextScreenUsesTheFetchedBaseCurrency() throws Exception {
        // Setting "?" first shows that the launch overwrites the static symbol. Without a SIM, the
        // first launch clears it, and only the next launch sets the base symbol $ from the stored
        // currencies.
        Tags.LABEL_DOLLAR_SIGN = "?";
        launch();
        assertEquals("", Tags.LABEL_DOLLAR_SIGN);
        launch();
        assertEquals("$", Tags.LABEL_DOLLAR_SIGN);
    }

    @Test
    public void fetchedCurrenciesReplaceTheTable() throws Exception {
        launch();
        DBService db = new DBService();
        HashMap<String, String> stale = new HashMap<>();
        // Stores one row with XOF in every column, so the table holds a known stale value before
        // the fetch.
        for (String key : new String[]{"currency", "currency_name", "currency_rate", "currency_symbol", "base_currency"}) {
            stale.put(key, "XOF");
        }
        ArrayList<HashMap<String, String>> details = new ArrayList<>();
        details.add(stale);
        db.insertCurrencyNew(activity, details);
        assertEquals("XOF", db.getBaseCurrency(activity));

        loginScreen().currencyDataExecute();
        waitFor(() -> !loginScreen().getLoaderManager().hasRunningLoaders());
        // After the fetch the base currency is the server's HTML entity, and no XOF row is left,
        // so the table is replaced rather than merged.
        assertEquals("&#36;", db.getBaseCurrency(activity));
        for (GetCurrencyData.CurrencyDetail currency : db.getCurrencies(activity)) {
            assertFalse(currency.getCurrency().equals("XOF"));
        }
        // The fetched set must include a GB row with the &pound; entity.
        assertTrue(db.getCurrencies(activity).stream().anyMatch(c -> c.getIso2_code().equals("GB") && c.getCurrency_symbol().equals("&pound;")));
    }
}
