/*
 * Drives the login screen's account flows against the local store server that AppTestBase starts:
 * it fills fields, clicks buttons and then waits on the main looper until a result appears.
 * Several checks call launch() again to get a fresh activity. Preferences, the database, static
 * fields and the server's users still carry over between those launches. Results are read from the
 * fragment left in the container, the snackbar text, and what was stored in shared preferences or
 * the local database.
 */
package com.fendano.FeshionaStore.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.fendano.FeshionaStore.R;
import com.fendano.FeshionaStore.comman.services.webservice.PostParseGet;
import com.fendano.FeshionaStore.comman.utils.AllURL;
import com.fendano.FeshionaStore.comman.utils.ClickGuard;
import com.fendano.FeshionaStore.comman.utils.Tags;

import org.junit.Test;

import java.net.ServerSocket;

/** Login, sign-up, forgot password, guest, Google and Facebook, against the store server replacement. */
public class AccountJobsTest extends AppTestBase {

    /**
     * Sleeps one ClickGuard.WATCH_PERIOD before clicking, so successive clicks within one test are
     * at least one watch period apart.
     */
    private void login(String email, String password) {
        loginScreen().mEditTextEmailIDLogin.setText(email);
        loginScreen().mEditTextPasswordLogin.setText(password);
        SystemClock.sleep(ClickGuard.WATCH_PERIOD);
        loginScreen().mTextViewLoginButton.performClick();
    }

    private void waitForApplication() throws Exception {
        // Entering the application shows the toolbar and, as enterApplication does, leaves the
        // container empty, so top() must be null.
        waitFor(() -> activity.toolbar.getVisibility() == View.VISIBLE);
        assertNull(top());
    }

    private String shownText() {
        // Reads the text that FragmentCart and the verification screens put into the shared
        // fragment_screen layout.
        return ((TextView) top().getView().findViewById(R.id.fragment_screen_textview)).getText().toString();
    }

    private String userId() {
        // Returns an empty string when no user id has been stored.
        return prefs(Tags.TAG_SHARED_PREFERENCE_LOGIN).getString(Tags.TAG_USER_ID, "");
    }

    @Test
    public void loginActiveUserEntersApplicationAndClearsLocalData() throws Exception {
        launch();
        // Opens the app's store.db directly and seeds one row into each local table, which a
        // successful login must then empty.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(activity.getDatabasePath("store.db").getPath(), null, 0);
        for (String table : new String[]{"cart", "address", "wishlist"}) {
            db.execSQL("INSERT INTO " + table + " (item) VALUES ('x')");
        }
        login("active@example.com", "password123");
        waitForApplication();
        // A successful login remembers the email for the next start, stores user id 1 and group id
        // 2 from the server's answer plus the fixed supplier id, and keeps no password in the
        // email preferences.
        assertTrue(prefs(Tags.TAG_SHARED_LOGIN_PREF).getBoolean(activity.getString(R.string.save_login), false));
        assertEquals("active@example.com", prefs(Tags.TAG_SHARED_LOGIN_PREF).getString(activity.getString(R.string.username), ""));
        assertEquals("1", userId());
        assertTrue(!prefs(Tags.TAG_SHARED_PREFERENCE_EMAIL).contains(Tags.TAG_PASSWORD));
        assertEquals("2", prefs(Tags.TAG_SHARED_PREFERENCE_GROUP_ID).getString(Tags.GROUP_ID, ""));
        assertEquals(Tags.SUPPLIER_ID, prefs(Tags.TAG_SHARED_PREFERENCE_SUPPLIER_ID).getString(Tags.TAG_SUP_ID, ""));
        // Every seeded table must be empty after the login.
        for (String table : new String[]{"cart", "address", "wishlist"}) {
            assertEquals(0, DatabaseUtils.queryNumEntries(db, table));
        }
        db.close();
    }

    @Test
    public void loginUnverifiedBlockedAndWrongPassword() throws Exception {
        launch();
        login("unverified@example.com", "password123");
        // An unverified account is sent to FragmentVerification, which shows the email it was
        // given.
        waitFor(() -> top() instanceof FragmentVerification);
        assertEquals("unverified@example.com", shownText());

        launch();
        // A blocked account is reported only through the snackbar text.
        login("blocked@example.com", "password123");
        assertEquals("Your account has been blocked", waitForSnackbar());

        launch();
        login("active@example.com", "wrong password");
        assertEquals("Invalid email or password", waitForSnackbar());
        // A wrong password leaves the login screen on top.
        assertTrue(top() instanceof FragmentLoginScreen);
    }

    @Test
    public void loginChecksFieldsNetworkAndServer() throws Exception {
        launch();
        FragmentLoginScreen screen = loginScreen();
        // The field checks run in the screen itself: a malformed email sets the email layout's
        // error, and an empty password sets the password layout's error.
        login("not an email", "password123");
        assertEquals("Enter a valid email", screen.layoutEmailLogin.getError().toString());
        login("active@example.com", "");
        assertEquals("Enter your password", screen.layoutPasswordLogin.getError().toString());

        // Binding port 0 picks a free port, and closing the socket when the block ends leaves
        // nothing listening there. The login request is refused and reports a communication
        // failure, and pointAtServer restores the URL before the next test.
        try (ServerSocket closed = new ServerSocket(0)) {
            AllURL.NEW_CRM1_URL = "http://localhost:" + closed.getLocalPort() + "/crm/";
        }
        launch();
        login("active@example.com", "password123");
        assertEquals("Not able to communicate with server", waitForSnackbar());

        launch();
        // With no active network, the login reports the connection message.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        login("active@example.com", "password123");
        assertEquals("Please check your internet connection", waitForSnackbar());
    }

    /**
     * Opens the sign-up page and fills every field, with the phone code always +44 and the
     * confirmation always equal to the password. It then clicks after one watch period.
     */
    private void signup(String first, String last, String phone, String email) {
        FragmentLoginScreen screen = loginScreen();
        screen.mTextViewSignupBottom.performClick();
        screen.mEditTextFirstName.setText(first);
        screen.mEditTextLastName.setText(last);
        screen.mEditTextPhoneCode.setText("+44");
        screen.mEditTextPhoneNumber.setText(phone);
        screen.mEditTextEmailIDSignup.setText(email);
        screen.mEditTextPasswordSignup.setText("password123");
        screen.mEditTextConfirmPasswordSignup.setText("password123");
        SystemClock.sleep(ClickGuard.WATCH_PERIOD);
        screen.mTextViewSignupButton.performClick();
    }

    @Test
    public void signupCreatesUnverifiedUser() throws Exception {
        launch();
        signup("Sam", "Signup", "7700900123", "sam@example.com");
        waitFor(() -> top() instanceof FragmentVerification);
        // FragmentVerification falls back to the PHONE_CODE argument when it gets no KEY argument,
        // so after sign-up it shows +44.
        assertEquals("+44", shownText());
        assertEquals("sam@example.com", Tags.Email_Id);
        // The email goes into the static Tags.Email_Id, and the stored user data has is_active
        // "0", unlike the "2" a guest gets.
        assertEquals("0", new PostParseGet(activity).getUserDataObj(activity).getData().getUser().getIs_active());

        launch();
        // The server keeps its users for the whole class, so signing up the same email again is
        // refused.
        signup("Sam", "Again", "7700900123", "sam@example.com");
        assertEquals("This email is already registered", waitForSnackbar());
    }

    @Test
    public void signupChecksFieldsInOrder() throws Exception {
        launch();
        FragmentLoginScreen screen = loginScreen();
        // Each call fills one more field, so each error shows that the fields before it passed and
        // that checking stops at the first empty field.
        signup("", "", "", "");
        assertEquals("Enter your first name", screen.layoutFirstName.getError().toString());
        signup("Sam", "", "", "");
        assertEquals("Enter your last name", screen.layoutLastName.getError().toString());
        signup("Sam", "Short", "", "");
        assertEquals("Enter your mobile number", screen.layoutPhoneNumber.getError().toString());
        // A five-digit number gets past the empty-field checks but is rejected, and the message
        // comes through the snackbar.
        signup("Sam", "Short", "12345", "short@example.com");
        assertEquals("Enter a valid mobile number", waitForSnackbar());
    }

    @Test
    public void forgotPasswordFromLoginAndSignupPages() throws Exception {
        launch();
        // From the login page, the forgot-password request uses the email field, and the next
        // screen shows that email with the phone number the server has for the user.
        loginScreen().mEditTextEmailIDLogin.setText("active@example.com");
        loginScreen().mTextViewForgotPasswordLogin.performClick();
        waitFor(() -> top() instanceof FragmentVerificationForgotPassword);
        assertEquals("active@example.com\n5550100001", shownText());

        launch();
        // From the sign-up page the email comes from mStringEmailIDSignup, so the test sets that
        // field and calls forgetPasswordSignupExecute directly.
        loginScreen().mStringEmailIDSignup = "unverified@example.com";
        loginScreen().forgetPasswordSignupExecute();
        waitFor(() -> top() instanceof FragmentVerificationForgotPassword);
        assertEquals("unverified@example.com\n5550100002", shownText());

        launch();
        loginScreen().mEditTextEmailIDLogin.setText("nobody@example.com");
        loginScreen().mTextViewForgotPasswordLogin.performClick();
        // An email with no account stays on the login screen with a snackbar.
        assertEquals("No account with this email", waitForSnackbar());
    }

    @Test
    public void guestEntersApplicationAndAGuestJustGoesBack() throws Exception {
        launch();
        assertEquals(View.VISIBLE, loginScreen().mTextViewLoginGuest.getVisibility());
        // Guest login enters the application, and the stored user data has is_active "2".
        loginScreen().mTextViewLoginGuest.performClick();
        waitForApplication();
        assertEquals("2", new PostParseGet(activity).getUserDataObj(activity).getData().getUser().getIs_active());

        launch();
        FragmentLoginScreen first = loginScreen();
        // With a second login screen pushed onto the back stack, the guest button only goes back
        // to the first screen; it does not enter the application.
        activity.addFragment(new FragmentLoginScreen(), true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, "login");
        idle();
        loginScreen().mTextViewLoginGuest.performClick();
        idle();
        assertTrue(top() == first);

        // Storing "0" under TAG_GUEST_LOGIN in this preference file hides the guest button on the
        // next launch.
        prefs("SHARED_PREFRENCE_GUESST_LOGIN").edit().putString(Tags.TAG_GUEST_LOGIN, "0").commit();
        launch();
        assertEquals(View.GONE, loginScreen().mTextViewLoginGuest.getVisibility());
    }

    @Test
    public void loginFromGuestCheckoutHidesGuestAndOpensCart() throws Exception {
        launch();
        FragmentLoginScreen screen = new FragmentLoginScreen();
        Bundle arguments = new Bundle();
        // The GUEST_INTENT "cart" and IS_FROM_MIDDLE arguments make this login screen hide the
        // guest button. After login they open FragmentCart with the toolbar shown.
        arguments.putString(Tags.GUEST_INTENT, "cart");
        arguments.putBoolean(Tags.IS_FROM_MIDDLE, true);
        screen.setArguments(arguments);
        activity.addFragment(screen, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, "login");
        idle();
        assertEquals(View.GONE, loginScreen().mTextViewLoginGuest.getVisibility());
        login("active@example.com", "password123");
        waitFor(() -> top() instanceof FragmentCart);
        assertEquals("My Cart", shownText());
        assertEquals(View.VISIBLE, activity.toolbar.getVisibility());
    }

    @Test
    public void googleLoginWithAndWithoutEmail() throws Exception {
        launch();
        // Without a social email set beforehand, Google login stops at a snackbar.
        loginScreen().loginGoogle();
        assertEquals("We can't fetch your details", waitForSnackbar());

        launch();
        // mStringSocialEmail is static, so it is set on the class; the first name and id are
        // fields of this screen instance.
        FragmentLoginScreen.mStringSocialEmail = "gina@example.com";
        loginScreen().mStringSocialFirstName = "Gina";
        loginScreen().mStringSocialId = "g-1";
        loginScreen().loginGoogle();
        waitForApplication();
        assertEquals("gina@example.com", Tags.Email_Id);
        assertEquals("Gina", Tags.User_name);
    }

    @Test
    public void facebookLoginFindsTheUserByEmail() throws Exception {
        launch();
        FragmentLoginScreen screen = loginScreen();
        // The Facebook details are set directly on the screen, and the login finds the existing
        // user 1 by that email.
        screen.email = "active@example.com";
        screen.firstName = "Ada";
        screen.socialUserId = "f-1";
        screen.loginFacebook();
        waitForApplication();
        assertEquals("1", userId());
    }
}
