/*
 * Drives the sign-in, sign-up, guest and password-reset screen. The login and sign-up forms share
 * one ViewFlipper, and text watchers plus validate methods gate each button. Every server call
 * runs as a TaskExecutor subclass inside a loader restarted under id 0; its doInBackground stores
 * the reply in a fragment field such as serverResponseVO, and the matching onLoadFinished reads
 * that field, so each field is only meaningful once its own loader has finished. A successful
 * login chains version data, then loginProcess and getUserLoginData; sign-up chains the profile
 * fetch, version data, signupProcess and getUserDataSignup. Building the view also fills the
 * phone-code picker from the local database and derives the currency symbol from the SIM country.
 */
package com.fendano.FeshionaStore.views;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.fendano.FeshionaStore.R;
import com.fendano.FeshionaStore.comman.db.helpers.DBService;
import com.fendano.FeshionaStore.comman.loaders.LoaderTask;
import com.fendano.FeshionaStore.comman.loaders.TaskExecutor;
import com.fendano.FeshionaStore.comman.services.gsonvo.GetCurrencyData;
import com.fendano.FeshionaStore.comman.services.gsonvo.GetLanguageData;
import com.fendano.FeshionaStore.comman.services.gsonvo.GetLoginData;
import com.fendano.FeshionaStore.comman.services.gsonvo.GetPhoneCodeData;
import com.fendano.FeshionaStore.comman.services.webservice.FetchCurrencyService;
import com.fendano.FeshionaStore.comman.services.webservice.FetchForgotPasswordService;
import com.fendano.FeshionaStore.comman.services.webservice.FetchGuestUserInfoService;
import com.fendano.FeshionaStore.comman.services.webservice.FetchLoginUserInfoService;
import com.fendano.FeshionaStore.comman.services.webservice.FetchSignupUserInfoService;
import com.fendano.FeshionaStore.comman.services.webservice.FetchSocialLoginInfoService;
import com.fendano.FeshionaStore.comman.services.webservice.FetchVersionInfoService;
import com.fendano.FeshionaStore.comman.services.webservice.FetchViewProfileService;
import com.fendano.FeshionaStore.comman.services.webservice.PostParseGet;
import com.fendano.FeshionaStore.comman.utils.AllURL;
import com.fendano.FeshionaStore.comman.utils.ClickGuard;
import com.fendano.FeshionaStore.comman.utils.CommonHelper;
import com.fendano.FeshionaStore.comman.utils.Snackbar;
import com.fendano.FeshionaStore.comman.utils.Tags;
import com.fendano.FeshionaStore.comman.utils.Utility;
import com.fendano.FeshionaStore.comman.utils.WakeLocker;
import com.fendano.FeshionaStore.comman.utils.ui.FloatingViewService;
import com.fendano.FeshionaStore.controllers.MainActivity;
import com.fendano.FeshionaStore.vos.AppVersionVO;
import com.fendano.FeshionaStore.vos.ServerResponseVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.apache.commons.lang.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements TextWatcher itself so the phone-code dialog's search box can feed its text straight
 * into the adapter filter through onTextChanged; BundleInterface contributes the doWork and
 * getBundle hooks that the host activity can call.
 */
public class FragmentLoginScreen extends CartFragments implements TextWatcher, BundleInterface {

    public static final String FRAGMENT_ID = "5";
    /**
     * Static, so it is shared by every instance and overwritten by whichever fragment ran onCreate
     * last; all executors, loader callbacks and adapters reach the activity through this reference
     * rather than through getActivity().
     */
    public static MainActivity mainActivity;
    TextInputLayout layoutEmailLogin, layoutPasswordLogin, layoutFirstName, layoutLastName, layoutEmailSignup, layoutPasswordSignup, layoutConfirmPasswordSignup, layoutPhoneNumber, layoutPhoneCode;
    /**
     * Written only by CurrencyDataExecutor.doInBackground and read only by the onLoadFinished
     * callback in currencyDataExecute.
     */
    ServerResponseVO serverResponseCurrency;
    /**
     * Loaded from the local database in onCreateView and used three ways: to match the SIM
     * country, to feed the phone-code dialog adapter, and as the original list the search filter
     * copies from.
     */
    ArrayList<GetPhoneCodeData.PhonecodeDetail> phoneCodes;
    /**
     * Replaced by the database currency list when a SIM country is known and no currency symbol
     * has been saved yet; each entry is matched on its ISO2 code.
     */
    ArrayList<GetCurrencyData.CurrencyDetail> currencyDetails;
    ArrayList<String> phoneCodeNames;
    ArrayList<String> currencyNames;
    CommonHelper commonHelper;
    ViewFlipper viewFlipper;
    GetLanguageData.GetLanguage language;
    /**
     * Rebuilt on every DialogPhoneCode call and dismissed by a row click in MyBaseAdapter.getView.
     */
    Dialog phoneCodeDialog;
    ListView countryListView;
    EditText searchEditText;
    /**
     * Snapshot of getArguments() taken in onCreate; onResumeData uses it only as a null check
     * before rereading the notification key.
     */
    Bundle arguments;
    public LinearLayout mLinearLayoutEmail, mLinearLayoutSignup;
    /**
     * serverResponseVO is shared by the guest, login, signup and both forgot-password executors,
     * so it holds the reply of whichever of those loaders ran last; the social, profile and
     * version replies have their own fields so that a chained call does not overwrite the sign-up
     * reply that loadVersionData still reads.
     */
    public ServerResponseVO serverResponseVO, serverResponseVOSocial, serverResponseVOSocialFB, serverResponseVOUserProfile, serverResponseVOAppVersion;
    public static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Static and read by GoogleLoginExecutor; when it is null or empty no Google login request is
     * sent and a snackbar is shown instead.
     */
    public static String mStringSocialEmail = "";
    /**
     * Editors below are created once per view and reused; each write is followed by commit(),
     * which persists synchronously before the next step runs.
     */
    public SharedPreferences mSharedPreferencesIntro, mSharedPreferencesAppTheme, mSharedPreferencesGuestLogin, mSharedPreferencesID, mSharedPreferencesLogin, mSharedPreferencesSellerID;
    public SharedPreferences mSharedPreferencesLoginEmail, mSharedPreferencesLoginEmailValue, sharedPreferencesSlectedItem, mSharedPreferencesSupplierId;
    public SharedPreferences mSharedPreferencesLoginID, mSharedPreferenceLogin, mSharedPreferencesGroupID;
    public SharedPreferences.Editor mEditorID, mEditorSellerID, mEditorIntro, loginPrefsEditor, mEditorLoginId, mEditorEmail, mEditorSlecetedItem, mEditorSupplierId, mEditorGroupID;
    public CheckBox mCheckBoxEyes, mCheckBoxEyesLogin;
    public ImageView mImageViewFacebook, mImageViewGooglePlus, mImageViewFacebookSignup, mImageViewGooglePlusSignup;
    public TextView mTextViewLoginBottom, mTextViewSignupBottom, mTextViewLoginGuest, mTextViewLoginButton, mTextViewSignupButton;
    public TextView mTextViewForgotPasswordLogin, mTextViewForgotPasswordSignup, mTextViewErrorPasswordSignup, mTextViewErrorConfirmPasswordSignup;
    public EditText mEditTextEmailIDLogin, mEditTextPasswordLogin, mEditTextFirstName, mEditTextLastName, mEditTextEmailIDSignup, mEditTextPasswordSignup, mEditTextConfirmPasswordSignup;
    public EditText mEditTextPhoneCode, mEditTextPhoneNumber;
    public View fragmentView = null;
    /**
     * Comes from the IS_FROM_MIDDLE argument; when true the guest button is hidden and the flag is
     * forwarded to FragmentVerification so that screen knows where the flow started.
     */
    public boolean mBooleanVerification = false;
    GetLoginData loginData;
    AppVersionVO appVersion;
    PostParseGet webServiceHelper;
    String deviceToken = "";
    /**
     * mStringCartInfoData comes from the GUEST_INTENT argument; after a successful login or
     * sign-up a non-empty value sends the user to FragmentCart, while an empty value or null
     * enters the main application.
     */
    public String mStringNotificationKey = "", mStringCartInfoData = "";
    public String mStringEmailIDLogin = "", mStringPasswordLogin = "", mStringEmailIDLoginPref = "", mStringPasswordLoginPref = "", mStringDeviceIdPref = "";
    public String mStringFirstName = "", mStringLastName = "", mStringEmailIDSignup = "", mStringPasswordSignup = "", mStringConfirmPasswordSignup = "";
    public String mStringSocialFirstName = "", mStringSocialLastName = "", mStringSocialId = "";
    /**
     * guestId comes from the argument stored under the app-name string key; the login and social
     * executors pass it to the server, and the verification screens receive it under GUEST_ACTIVE.
     */
    String firstName = "", lastName = "", email = "", socialUserId = "", simCountryIso = "", guestLoginFlag = "", appTheme = "", androidId = "", guestId = "", pendingText = "", phoneCode = "", phoneNumber = "", screenResolution = "", sellerId = "", oldSellerId = "", currencySymbol = "";
    DBService phoneCodeDb, currencyDb, currencyInsertDb;
    /**
     * Restored from preferences with -1 when nothing was saved; a row click writes the tapped
     * row's position, which is an index into the currently filtered list, not into phoneCodes.
     */
    int selectedPhoneCodeIndex = 0;
    /**
     * The array actually requested by verifyStoragePermissions, together with request code
     * REQUEST_EXTERNAL_STORAGE (1); it holds five permissions while only four are checked before
     * asking.
     */
    public static String[] PERMISSIONS_STORAGE = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Stays null until DialogPhoneCode first runs, which is why onTextChanged checks it before
     * filtering.
     */
    private MyBaseAdapter mBaseAdapter;

    /**
     * On each broadcast it reads the "message" extra, then acquires and at once releases a wake
     * lock through WakeLocker; getExtras() must be non-null or the call throws.
     */
    private BroadcastReceiver mBroadcastMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getExtras().getString("message");
            WakeLocker.acquire(getActivity());
            WakeLocker.release();

        }
    };

    /**
     * Sets up the helpers and empty lists every later step relies on, copies the launch arguments
     * into fields, and either asks for runtime permissions or relaxes the thread policy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host to be MainActivity; any other host throws ClassCastException
        // here before anything else is created.
        mainActivity = (MainActivity) getActivity();
        // Every onLoadFinished in this class checks this helper's isNetError and isOtherError
        // flags before looking at any reply, so it must be created before any loader starts.
        webServiceHelper = new PostParseGet(mainActivity);
        commonHelper = new CommonHelper();
        appVersion = new AppVersionVO();
        loginData = new GetLoginData();
        language = new GetLanguageData.GetLanguage();
        phoneCodeDb = new DBService();
        currencyDb = new DBService();
        currencyInsertDb = new DBService();
        phoneCodes = new ArrayList<>();
        phoneCodeNames = new ArrayList<>();
        currencyDetails = new ArrayList<>();
        currencyNames = new ArrayList<>();

        arguments = getArguments();
        // Without arguments the four fields keep their defaults: empty strings for the
        // notification key, cart data and guest id, and false for the verification flag.
        if (arguments != null) {
            mStringNotificationKey = getArguments().getString("notificationkey");
            mStringCartInfoData = getArguments().getString(Tags.GUEST_INTENT);
            mBooleanVerification = getArguments().getBoolean(Tags.IS_FROM_MIDDLE);
            guestId = getArguments().getString(getString(R.string.app_name));
        }

        // The request branch runs only when all four permissions are missing; if even one is
        // granted the else branch runs instead, so no prompt is shown for the others.
        if (ActivityCompat.checkSelfPermission(mainActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(mainActivity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(mainActivity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(mainActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

            verifyStoragePermissions(mainActivity);

        } else {
            // permitAll removes every StrictMode thread check on the calling thread, so disk or
            // network work done on it is no longer flagged.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

    }

    /**
     * Exposes the IS_FROM_MIDDLE flag so other code can ask whether this screen was opened in the
     * middle of a flow.
     */
    public boolean getInnerFlag() {
        return mBooleanVerification;
    }

    /**
     * Inflates the layout, labels every field from the language object, restores saved
     * preferences, wires all listeners and validators, and chooses the currency symbol from the
     * SIM state before returning the view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_login_temp, container, false);

        // Replaces the empty language object made in onCreate; every hint and label set below
        // reads from it, so this assignment has to come first.
        language = webServiceHelper.getLangDataObj(mainActivity);

        viewFlipper = (ViewFlipper) fragmentView.findViewById(R.id.fragment_login_temp_viewFlipper);
        mLinearLayoutEmail = (LinearLayout) fragmentView.findViewById(R.id.fragment_login_temp_linear_main);
        mLinearLayoutSignup = (LinearLayout) fragmentView.findViewById(R.id.fragment_signup_linear_main);

        // Kept for GetVersionInfoExecutor, which sends it with each version request.
        screenResolution = commonHelper.getScreenResolution(mainActivity);

        layoutEmailLogin = (TextInputLayout) fragmentView.findViewById(R.id.input_layout_name);
        layoutEmailLogin.setHint(language.getEmail());

        layoutPasswordLogin = (TextInputLayout) fragmentView.findViewById(R.id.input_layout_password);
        layoutPasswordLogin.setHint(language.getPassword());

        layoutFirstName = (TextInputLayout) fragmentView.findViewById(R.id.fragment_signup_input_first_name);
        layoutFirstName.setHint(language.getFirstname());

        layoutLastName = (TextInputLayout) fragmentView.findViewById(R.id.fragment_signup_input_last_name);
        layoutLastName.setHint(language.getLastname());

        layoutEmailSignup = (TextInputLayout) fragmentView.findViewById(R.id.fragment_signup_input_email_id);
        layoutEmailSignup.setHint(language.getEmail());

        layoutPasswordSignup = (TextInputLayout) fragmentView.findViewById(R.id.fragment_signup_input_password);
        layoutPasswordSignup.setHint(language.getPassword());

        layoutConfirmPasswordSignup = (TextInputLayout) fragmentView.findViewById(R.id.fragment_signup_input_re_type_password);
        layoutConfirmPasswordSignup.setHint(language.getRetypepassword());

        layoutPhoneNumber = (TextInputLayout) fragmentView.findViewById(R.id.fragment_signup_input_phone_number);
        layoutPhoneNumber.setHint(language.getMobilenumber());

        layoutPhoneCode = (TextInputLayout) fragmentView.findViewById(R.id.fragment_signup_input_phone_code);
        layoutPhoneCode.setHint(language.getCode());

        mEditTextEmailIDLogin = (EditText) fragmentView.findViewById(R.id.fragment_login_temp_edittext_username);
        mEditTextPasswordLogin = (EditText) fragmentView.findViewById(R.id.fragment_login_temp_edittext_password);
        // Hides login password characters from the start; mCheckBoxEyesLogin switches this back
        // and forth later.
        mEditTextPasswordLogin.setTransformationMethod(new PasswordTransformationMethod());

        mEditTextFirstName = (EditText) fragmentView.findViewById(R.id.fragment_signup_edittext_firstname);
        mEditTextLastName = (EditText) fragmentView.findViewById(R.id.fragment_signup_edittext_lastname);
        mEditTextEmailIDSignup = (EditText) fragmentView.findViewById(R.id.fragment_signup_edittext_email_id);
        mEditTextPasswordSignup = (EditText) fragmentView.findViewById(R.id.fragment_signup_edittext_password);
        mEditTextPhoneCode = (EditText) fragmentView.findViewById(R.id.fragment_signup_edittext_phone_code);
        mEditTextPhoneNumber = (EditText) fragmentView.findViewById(R.id.fragment_signup_edittext_phone_number);
        mEditTextPasswordSignup.setTransformationMethod(new PasswordTransformationMethod());
        mEditTextConfirmPasswordSignup = (EditText) fragmentView.findViewById(R.id.fragment_signup_edittext_re_type_password);
        mEditTextConfirmPasswordSignup.setTransformationMethod(new PasswordTransformationMethod());

        mTextViewLoginButton = (TextView) fragmentView.findViewById(R.id.fragment_login_temp_textview_login);
        mTextViewLoginButton.setText(language.getLogin());

        mTextViewSignupButton = (TextView) fragmentView.findViewById(R.id.fragment_signup_textview_signup);
        mTextViewSignupButton.setText(language.getSignup());

        mTextViewForgotPasswordLogin = (TextView) fragmentView.findViewById(R.id.fragment_login_temp_textview_forgotpassword);
        mTextViewForgotPasswordLogin.setText(language.getForgotpassword());

        mTextViewForgotPasswordSignup = (TextView) fragmentView.findViewById(R.id.fragment_signup_textview_forgotpassword);
        mTextViewForgotPasswordSignup.setText(language.getAlreadyaccount());

        mImageViewGooglePlus = (ImageView) fragmentView.findViewById(R.id.fragment_login_temp_textview_google_plus);
        mImageViewFacebook = (ImageView) fragmentView.findViewById(R.id.fragment_login_temp_textview_facebook);
        mImageViewGooglePlusSignup = (ImageView) fragmentView.findViewById(R.id.fragment_signup_imageview_google_plus);
        mImageViewFacebookSignup = (ImageView) fragmentView.findViewById(R.id.fragment_signup_imageview_facebook);

        mTextViewSignupBottom = (TextView) fragmentView.findViewById(R.id.fragment_login_temp_textview_signup);
        mTextViewSignupBottom.setText(language.getSignup());

        mTextViewLoginBottom = (TextView) fragmentView.findViewById(R.id.fragment_signup_textview_login);
        mTextViewLoginBottom.setText(language.getLogin());

        mTextViewErrorPasswordSignup = (TextView) fragmentView.findViewById(R.id.fragment_signup_textview_error_password);
        // The minimum-length hint is shown from the start in the layout's default colour; the
        // password watcher below only changes its colour, turning it red when the text is shorter
        // than eight characters.
        mTextViewErrorPasswordSignup.setText(language.getMin8characters());

        mTextViewErrorConfirmPasswordSignup = (TextView) fragmentView.findViewById(R.id.fragment_signup_textview_error_retype_password);

        mTextViewLoginGuest = (TextView) fragmentView.findViewById(R.id.fragment_signup_textview_guest);
        mTextViewLoginGuest.setText(language.getContinueguest());

        mCheckBoxEyes = (CheckBox) fragmentView.findViewById(R.id.fragment_signup_imageview_eye);
        mCheckBoxEyesLogin = (CheckBox) fragmentView.findViewById(R.id.fragment_signup_imageview_eye_login);

        // Two separate preference files are read: "savesellerid" with key "newsellerid" into
        // sellerId, and "savedsellerid" with key "newdsellerid" into oldSellerId, each defaulting
        // to an empty string.
        mSharedPreferencesID = mainActivity.getSharedPreferences("savesellerid", Context.MODE_PRIVATE);
        mEditorID = mSharedPreferencesID.edit();

        mSharedPreferencesSellerID = mainActivity.getSharedPreferences("savedsellerid", Context.MODE_PRIVATE);
        mEditorSellerID = mSharedPreferencesSellerID.edit();
        if (mSharedPreferencesID != null) {
            sellerId = mSharedPreferencesID.getString("newsellerid", "");
            Utility.debugger("xyz saved code..." + sellerId);
        }
        if (mSharedPreferencesSellerID != null) {
            oldSellerId = mSharedPreferencesSellerID.getString("newdsellerid", "");
            Utility.debugger("xyz saved old code..." + oldSellerId);
        }

        mSharedPreferencesIntro = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_INTRO, mainActivity.MODE_PRIVATE);
        mEditorIntro = mSharedPreferencesIntro.edit();
        // Writes FROM_SPLASH as false every time the view is built.
        mEditorIntro.putBoolean("FROM_SPLASH", false);
        mEditorIntro.commit();

        mSharedPreferencesAppTheme = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_APP_THEME, mainActivity.MODE_PRIVATE);
        appTheme = mSharedPreferencesAppTheme.getString(Tags.THEME, "");
        Utility.debugger("xyz login app theme...." + appTheme);

        // The value read here decides the guest button's visibility further down: "1" shows it,
        // any other non-empty value hides it, and an empty value leaves the layout default.
        mSharedPreferencesGuestLogin = mainActivity.getSharedPreferences("SHARED_PREFRENCE_GUESST_LOGIN", mainActivity.MODE_PRIVATE);
        guestLoginFlag = mSharedPreferencesGuestLogin.getString(Tags.TAG_GUEST_LOGIN, "");
        Utility.debugger("xyz login guest login...." + guestLoginFlag);

        mSharedPreferencesLoginID = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_LOGIN, mainActivity.MODE_PRIVATE);
        mEditorLoginId = mSharedPreferencesLoginID.edit();
        // Sets the shared Tags.mStringGCMID from saved preferences, falling back to the literal
        // "12345"; the login click handler prints this value.
        Tags.mStringGCMID = mSharedPreferencesLoginID.getString(Tags.REG_ID, "12345");

        sharedPreferencesSlectedItem = mainActivity.getSharedPreferences("SHARED_PREFRENCE_PHONE_CODE_SLECTED", mainActivity.MODE_PRIVATE);
        // The saved row index is stored under an empty key with -1 as the default; MyBaseAdapter
        // writes back through mEditorSlecetedItem with the same key.
        selectedPhoneCodeIndex = sharedPreferencesSlectedItem.getInt("", -1);
        mEditorSlecetedItem = sharedPreferencesSlectedItem.edit();

        mSharedPreferencesLoginEmail = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_EMAIL, mainActivity.MODE_PRIVATE);
        mEditorEmail = mSharedPreferencesLoginEmail.edit();

        mSharedPreferenceLogin = mainActivity.getSharedPreferences(Tags.TAG_SHARED_LOGIN_PREF, mainActivity.MODE_PRIVATE);
        loginPrefsEditor = mSharedPreferenceLogin.edit();

        mSharedPreferencesSupplierId = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SUPPLIER_ID, mainActivity.MODE_PRIVATE);
        mEditorSupplierId = mSharedPreferencesSupplierId.edit();

        // Reloads whatever user record was last stored; the guest button uses it to decide between
        // popping the back stack and calling guestExecute.
        loginData = webServiceHelper.getUserDataObj(mainActivity);

        // The device's ANDROID_ID is passed to the guest, login, sign-up and both social services.
        androidId = Settings.Secure.getString(mainActivity.getContentResolver(), Settings.Secure.ANDROID_ID);

        // Opens the same preference file as mSharedPreferencesLoginEmail; the saved email,
        // password and device id are read here, and the login click rereads only the device id.
        mSharedPreferencesLoginEmailValue = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_EMAIL, mainActivity.MODE_PRIVATE);
        mStringEmailIDLoginPref = mSharedPreferencesLoginEmailValue.getString(Tags.TAG_EMAIL_ID, "");
        mStringPasswordLoginPref = mSharedPreferencesLoginEmailValue.getString(Tags.TAG_PASSWORD, "");
        mStringDeviceIdPref = mSharedPreferencesLoginEmailValue.getString(Tags.TAG_DEVICE_ID_PREF, "");

        mSharedPreferencesLogin = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Sets BACK_FLAG_NEW to true in the default preferences and commits immediately.
        mSharedPreferencesLogin.edit().putBoolean(Tags.BACK_FLAG_NEW, true).commit();

        mSharedPreferencesGroupID = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_GROUP_ID, mainActivity.MODE_PRIVATE);
        mEditorGroupID = mSharedPreferencesGroupID.edit();

        // The name list is rebuilt from the database rows in the same order, so index i in
        // phoneCodeNames matches index i in phoneCodes.
        phoneCodes = phoneCodeDb.getPhonecodes(mainActivity);
        if (phoneCodes != null && phoneCodes.size() > 0) {
            for (int i = 0; i < phoneCodes.size(); i++) {
                phoneCodeNames.add(phoneCodes.get(i).getName());
            }
        }

        // Both directions share the same pair of slide animations, used by showNext to sign-up and
        // showPrevious back to login.
        viewFlipper.setInAnimation(mainActivity, android.R.anim.slide_in_left);
        viewFlipper.setOutAnimation(mainActivity, android.R.anim.slide_out_right);

        // Toggles sign-up password visibility: checked shows plain text with the blue eye icon,
        // unchecked masks it again; after each switch the cursor is set back to the end of the
        // text.
        mCheckBoxEyes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onCheckedChanged(
                    CompoundButton buttonView, boolean isChecked) {

                // To check weather checkbox is checked or not

                if (isChecked) {
                    mCheckBoxEyes.setBackground(getResources().getDrawable(R.drawable.ic_password_eye_blue));

                    mEditTextPasswordSignup
                            .setTransformationMethod(HideReturnsTransformationMethod
                                    .getInstance());
                    mEditTextPasswordSignup
                            .setSelection(mEditTextPasswordSignup.getText()
                                    .length());

                } else {

                    mCheckBoxEyes.setBackground(getResources().getDrawable(R.drawable.ic_password_eye));
                    mEditTextPasswordSignup
                            .setTransformationMethod(PasswordTransformationMethod
                                    .getInstance());
                    mEditTextPasswordSignup
                            .setSelection(mEditTextPasswordSignup.getText()
                                    .length());

                }
            }
        });

        // Same toggle as the sign-up eye but for the login password field and its own checkbox.
        mCheckBoxEyesLogin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onCheckedChanged(
                    CompoundButton buttonView, boolean isChecked) {

                // To check weather checkbox is checked or not

                if (isChecked) {
                    mCheckBoxEyesLogin.setBackground(getResources().getDrawable(R.drawable.ic_password_eye_blue));

                    mEditTextPasswordLogin
                            .setTransformationMethod(HideReturnsTransformationMethod
                                    .getInstance());
                    mEditTextPasswordLogin
                            .setSelection(mEditTextPasswordLogin.getText()
                                    .length());

                } else {

                    mCheckBoxEyesLogin.setBackground(getResources().getDrawable(R.drawable.ic_password_eye));
                    mEditTextPasswordLogin
                            .setTransformationMethod(PasswordTransformationMethod
                                    .getInstance());
                    mEditTextPasswordLogin
                            .setSelection(mEditTextPasswordLogin.getText()
                                    .length());

                }
            }
        });


        // Flips to the sign-up page, swaps the two layouts' visibility to match, and puts the
        // keyboard on the first-name field.
        mTextViewSignupBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewFlipper.showNext();
                mLinearLayoutSignup.setVisibility(View.VISIBLE);
                mLinearLayoutEmail.setVisibility(View.GONE);
                commonHelper.showKeyboard(mainActivity, mEditTextFirstName);
            }
        });
        // Flips back to the login page and focuses the login email field.
        mTextViewLoginBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewFlipper.showPrevious();
                mLinearLayoutSignup.setVisibility(View.GONE);
                mLinearLayoutEmail.setVisibility(View.VISIBLE);
                commonHelper.showKeyboard(mainActivity, mEditTextEmailIDLogin);
            }
        });

        // Tapping the phone-code field opens the searchable country dialog; the field's text is
        // then filled by a row click as "+" followed by the code.
        mEditTextPhoneCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogPhoneCode();
            }
        });

        // Each field gets its own MyTextWatcher so afterTextChanged can tell which field changed
        // through the watched view's id.
        mEditTextEmailIDLogin.addTextChangedListener(new MyTextWatcher(mEditTextEmailIDLogin));
        mEditTextPasswordLogin.addTextChangedListener(new MyTextWatcher(mEditTextPasswordLogin));
        mEditTextFirstName.addTextChangedListener(new MyTextWatcher(mEditTextFirstName));
        mEditTextLastName.addTextChangedListener(new MyTextWatcher(mEditTextLastName));
        mEditTextEmailIDSignup.addTextChangedListener(new MyTextWatcher(mEditTextEmailIDSignup));
        // Sign-up password watcher: the before and on callbacks only refresh mStringEmailIDSignup,
        // while afterTextChanged recolours the length hint and may flag a mismatch with the
        // confirm field.
        mEditTextPasswordSignup.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                mStringEmailIDSignup = mEditTextEmailIDSignup.getText().toString().trim();

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                mStringEmailIDSignup = mEditTextEmailIDSignup.getText().toString().trim();

            }

            public void afterTextChanged(Editable s) {
                mStringConfirmPasswordSignup = mEditTextConfirmPasswordSignup.getText().toString().trim();

                // Worked example: "abc" has length 3, so the hint turns red; "abcdefgh" has length
                // 8, so it turns grey; clearing the field leaves it grey.
                if (s.length() > 0) {
                    if (s.length() < 8) {
                        mTextViewErrorPasswordSignup.setText(language.getMin8characters());
                        mTextViewErrorPasswordSignup.setTextColor(Color.RED);
                    } else {
                        mTextViewErrorPasswordSignup.setText(language.getMin8characters());
                        mTextViewErrorPasswordSignup.setTextColor(getResources().getColor(R.color.text_grey_color));
                    }
                    // The mismatch check here ignores case, so "Secret12" against a confirm of
                    // "secret12" raises no error from this watcher; it only ever shows the error,
                    // and hiding it is left to the confirm field's own watcher or its Done action.
                    if (!mStringConfirmPasswordSignup.equalsIgnoreCase("") && !s.toString().equalsIgnoreCase(mStringConfirmPasswordSignup)) {
                        commonHelper.showError(mTextViewErrorConfirmPasswordSignup, View.VISIBLE, language.getPasswordnotmatch());
                        mTextViewErrorConfirmPasswordSignup.setTextColor(Color.RED);
                    }
                } else {
                    mTextViewErrorPasswordSignup.setTextColor(getResources().getColor(R.color.text_grey_color));
                }
            }
        });

        // On the keyboard's Done action a non-empty confirm field hides the mismatch error;
        // returning false lets the default Done handling still run.
        mEditTextConfirmPasswordSignup
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {

                    public boolean onEditorAction(TextView v, int actionId,
                                                  KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_DONE) {

                            mStringConfirmPasswordSignup = mEditTextConfirmPasswordSignup
                                    .getText().toString().trim();

                            if (!mStringConfirmPasswordSignup
                                    .equalsIgnoreCase("")) {
                                commonHelper.showError(
                                        mTextViewErrorConfirmPasswordSignup, View.GONE,
                                        "");
                            }

                        }
                        return false;
                    }
                });

        // Confirm-password watcher compares case-sensitively against the trimmed password: an
        // exact match hides the error, any difference shows the mismatch text in red, and an empty
        // field hides the error.
        mEditTextConfirmPasswordSignup.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            public void afterTextChanged(Editable s) {

                mStringPasswordSignup = mEditTextPasswordSignup.getText().toString().trim();

                if (s.length() > 0) {
                    if (s.toString().equals(mStringPasswordSignup)) {
                        mTextViewErrorConfirmPasswordSignup.setTextColor(Color.BLACK);
                        commonHelper.showError(mTextViewErrorConfirmPasswordSignup, View.GONE, "");
                    } else {
                        commonHelper.showError(mTextViewErrorConfirmPasswordSignup, View.VISIBLE, language.getPasswordnotmatch());
                        mTextViewErrorConfirmPasswordSignup.setTextColor(Color.RED);
                    }
                } else {
                    commonHelper.showError(mTextViewErrorConfirmPasswordSignup, View.GONE, "");
                }
            }
        });

        // When the device is offline these social icons show the check-internet snackbar.
        mImageViewGooglePlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!commonHelper.check_Internet(getActivity())) {
                    Snackbar.with(mainActivity).text(language.getCheckinternet()).show(mainActivity);
                }
            }
        });

        mImageViewGooglePlusSignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!commonHelper.check_Internet(getActivity())) {
                    Snackbar.with(mainActivity).text(language.getCheckinternet()).show(mainActivity);
                }
            }
        });

        mImageViewFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        mImageViewFacebookSignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        // Login flow: reload the saved device id, stop with a snackbar when offline, trim both
        // fields into their fields, then require a valid email and a non-empty password before
        // calling loginExecute.
        mTextViewLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mStringDeviceIdPref = mSharedPreferencesLoginEmailValue.getString(Tags.TAG_DEVICE_ID_PREF, "");

                if (!commonHelper.check_Internet(getActivity())) {
                    Snackbar.with(mainActivity).text(language.getCheckinternet()).show(mainActivity);
                } else {
                    mStringEmailIDLogin = mEditTextEmailIDLogin.getText().toString().trim();
                    mStringPasswordLogin = mEditTextPasswordLogin.getText().toString().trim();

                    if (validateEmail()) {
                        if (mStringEmailIDLogin.length() > 0) {
                            layoutEmailLogin.setErrorEnabled(false);
                        }
                        if (validateLoginPassword()) {
                            System.out.println("xyz login tag gcm........" + Tags.mStringGCMID);
                            loginExecute();

                        }
                    }
                }
            }
        });

        // Sign-up checks run in a fixed order and stop at the first failure: first name, last
        // name, non-empty mobile, mobile of at least ten characters, valid email, non-empty
        // password, password of at least eight characters, then a phone code when a number is
        // given.
        mTextViewSignupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!commonHelper.check_Internet(getActivity())) {
                    Snackbar.with(mainActivity).text(language.getCheckinternet()).show(mainActivity);
                } else {

                    mStringFirstName = mEditTextFirstName.getText().toString().trim();
                    mStringLastName = mEditTextLastName.getText().toString().trim();
                    mStringEmailIDSignup = mEditTextEmailIDSignup.getText().toString().trim();
                    mStringPasswordSignup = mEditTextPasswordSignup.getText().toString().trim();
                    mStringConfirmPasswordSignup = mEditTextConfirmPasswordSignup.getText().toString().trim();
                    phoneNumber = mEditTextPhoneNumber.getText().toString().trim();
                    phoneCode = mEditTextPhoneCode.getText().toString().trim();

                    if (validateFirstName()) {
                        if (validateLastName()) {
                            if (validateMobile()) {
                                // Length counts characters after trimming, including any spaces or
                                // symbols inside, so "98765" (5) shows the snackbar while
                                // "9876543210" (10) passes.
                                if (phoneNumber.length() < 10) {
                                    Snackbar.with(mainActivity).text(language.getValidmobilenumber()).show(mainActivity);
                                } else {
                                    if (validateSignUpEmail()) {
                                        if (validateSignupPassword()) {
                                            if (mStringPasswordSignup.length() < 8) {
                                                mTextViewErrorPasswordSignup.setTextColor(Color.RED);
                                                commonHelper.showError(mTextViewErrorPasswordSignup, View.VISIBLE, language.getMin8characters());
                                                layoutPasswordSignup.setError(language.getEnterpassword());
                                                requestFocus(mEditTextPasswordSignup);
                                            } else if (!phoneNumber.equalsIgnoreCase("") && phoneCode.equalsIgnoreCase("")) {
                                                validatePhoneCode();
                                            } else {
                                                signupExecute();

                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            }
        });

        // Forgot-password from the login page needs only a valid email in the login email field;
        // that address is what ForgotPasswordLoginExecutor sends.
        mTextViewForgotPasswordLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!commonHelper.check_Internet(getActivity())) {
                    Snackbar.with(mainActivity).text(language.getCheckinternet()).show(mainActivity);
                } else {

                    mStringEmailIDLogin = mEditTextEmailIDLogin.getText().toString().trim();

                    if (validateEmail()) {
                        forgotPasswordLoginExecute();
                    }
                }
            }
        });

        // Visibility from the saved guest flag: "1" shows the button, other non-empty values hide
        // it, and empty keeps the layout default.
        if (!guestLoginFlag.equalsIgnoreCase("")) {
            if (guestLoginFlag.equalsIgnoreCase("1")) {
                mTextViewLoginGuest.setVisibility(View.VISIBLE);
            } else {
                mTextViewLoginGuest.setVisibility(View.GONE);
            }

        }

        // Coming from the middle of a flow always hides the guest option, overriding the saved
        // flag.
        if (mBooleanVerification) {
            mTextViewLoginGuest.setVisibility(View.GONE);
        }

        // If a user record is stored, only is_active "2" (the value guestExecute writes for a
        // guest) pops back to the previous screen, and any other state does nothing; with no
        // stored user a new guest session is requested.
        mTextViewLoginGuest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!commonHelper.check_Internet(getActivity())) {
                    Snackbar.with(mainActivity).text(language.getCheckinternet()).show(mainActivity);
                } else if (loginData != null && loginData.getData() != null && loginData.getData().getUser() != null) {
                    if (loginData.getData().getUser().getIs_active().equalsIgnoreCase("2")) {
                        FragmentManager fm = mainActivity.getSupportFragmentManager();
                        fm.popBackStack();
                    }
                } else {
                    guestExecute();
                }
            }
        });

        // SIM state decides where the currency comes from: absent or unknown uses the database
        // base currency at once, ready reads the SIM country ISO, and the locked or PIN/PUK states
        // only log.
        TelephonyManager telephonyManager = ((TelephonyManager) mainActivity.getSystemService(Context.TELEPHONY_SERVICE));
        switch (telephonyManager.getSimState()) {

            case TelephonyManager.SIM_STATE_ABSENT:
                Utility.debugger("xyz SIM_STATE_ABSENT");
                currencySymbol = currencyDb.getBaseCurrency(mainActivity);
                Tags.LABEL_DOLLAR_SIGN = StringEscapeUtils.unescapeHtml(currencySymbol);
                break;
            case TelephonyManager.SIM_STATE_UNKNOWN:
                Utility.debugger("xyz SIM_STATE_UNKNOWN");
                currencySymbol = currencyDb.getBaseCurrency(mainActivity);
                Tags.LABEL_DOLLAR_SIGN = StringEscapeUtils.unescapeHtml(currencySymbol);
                break;
            case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                Utility.debugger("xyz SIM_STATE_NETWORK_LOCKED");
                break;
            case TelephonyManager.SIM_STATE_PIN_REQUIRED:
                Utility.debugger("xyz SIM_STATE_PIN_REQUIRED");
                break;
            case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                Utility.debugger("xyz SIM_STATE_PUK_REQUIRED");
                break;
            case TelephonyManager.SIM_STATE_READY: {
                Utility.debugger("xyz SIM_STATE_READY");
                simCountryIso = telephonyManager.getSimCountryIso();
                Utility.debugger("xyz >>> country code..." + simCountryIso);
                // Every phone-code row whose code equals the SIM ISO ignoring case writes the
                // field, so when several rows match the last one wins; with no match the field
                // keeps its layout text.
                if (!simCountryIso.equalsIgnoreCase("")) {
                    for (int p = 0; p < phoneCodes.size(); p++) {
                        Utility.debugger("xyz >>> get codesss..." + phoneCodes.get(p).getCode());
                        if (phoneCodes.get(p).getCode().equalsIgnoreCase(simCountryIso)) {
                            mEditTextPhoneCode.setText("+" + phoneCodes.get(p).getPhone_code());
                        }
                    }

                }

            }
            break;
        }

        // Runs only when a SIM country was read. If a symbol is already saved nothing is
        // reassigned here and Tags.LABEL_DOLLAR_SIGN keeps its earlier value; otherwise the
        // currency whose ISO2 code equals the upper-cased SIM country (for example SIM "in"
        // against "IN") is written to five preference files.
        if (!simCountryIso.equalsIgnoreCase("")) {
            currencySymbol = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_SYMBOL", mainActivity.MODE_PRIVATE).getString("", "");
            Utility.debugger("xyz mStringCurrencySymbol ...." + currencySymbol);
            if (currencySymbol.equalsIgnoreCase("")) {
                currencyDetails = phoneCodeDb.getCurrencies(mainActivity);
                Utility.debugger("xyz mGetCurrencyDetails ...." + currencyDetails.size());
                Utility.debugger("xyz mcountrycode...." + simCountryIso.toUpperCase());
                if (currencyDetails != null && currencyDetails.size() > 0) {
                    for (int i = 0; i < currencyDetails.size(); i++) {
                        Utility.debugger("xyz iso code2..." + currencyDetails.get(i).getIso2_code());
                        if (currencyDetails.get(i).getIso2_code().equals(simCountryIso.toUpperCase())) {
                            // A failure while saving one matching row is swallowed, and the loop
                            // continues with the remaining rows.
                            try {

                                SharedPreferences.Editor loginPrefsEditorSymbol, loginPrefsEditorCurrency, loginPrefsEditorRate, loginPrefsEditorBase, loginPrefsEditorName;
                                SharedPreferences sharedPreferenceLoginSymbol, sharedPreferenceLoginCurrency, sharedPreferenceLoginRate, sharedPreferenceLoginBase, sharedPreferenceLoginName;
                                sharedPreferenceLoginSymbol = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_SYMBOL", mainActivity.MODE_PRIVATE);
                                sharedPreferenceLoginCurrency = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY", mainActivity.MODE_PRIVATE);
                                sharedPreferenceLoginRate = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_RATE", mainActivity.MODE_PRIVATE);
                                sharedPreferenceLoginBase = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_BASE", mainActivity.MODE_PRIVATE);
                                sharedPreferenceLoginName = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_NAME", mainActivity.MODE_PRIVATE);
                                loginPrefsEditorSymbol = sharedPreferenceLoginSymbol.edit();
                                loginPrefsEditorCurrency = sharedPreferenceLoginCurrency.edit();
                                loginPrefsEditorRate = sharedPreferenceLoginRate.edit();
                                loginPrefsEditorBase = sharedPreferenceLoginBase.edit();
                                loginPrefsEditorName = sharedPreferenceLoginName.edit();

                                String symbol = currencyDetails.get(i).getCurrency_symbol();
                                String rate = currencyDetails.get(i).getCurrency_rate();
                                String base = currencyDetails.get(i).getCurrency();
                                String basecurrency = currencyDetails.get(i).getBase_currency();
                                String basename = currencyDetails.get(i).getCurrency_name();
                                Utility.debugger("xyz symbol currency..." + base);
                                Utility.debugger("xyz symbol..." + symbol);

                                // All five values go under an empty key, one per preference file;
                                // the read-back below uses the same empty key on the symbol file.
                                loginPrefsEditorSymbol.putString("", symbol);
                                loginPrefsEditorCurrency.putString("", base);
                                loginPrefsEditorRate.putString("", rate);
                                loginPrefsEditorBase.putString("", basecurrency);
                                loginPrefsEditorName.putString("", basename);

                                loginPrefsEditorBase.commit();
                                loginPrefsEditorSymbol.commit();
                                loginPrefsEditorCurrency.commit();
                                loginPrefsEditorRate.commit();
                                loginPrefsEditorName.commit();

                            } catch (Exception error) {

                            }

                        }

                    }
                    // The symbol is read back from preferences rather than from the row, so with
                    // no matching ISO2 row it stays empty; unescapeHtml turns an entity such as
                    // "&#36;" into "$" before it becomes the global label.
                    currencySymbol = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_SYMBOL", mainActivity.MODE_PRIVATE).getString("", "");
                    Tags.LABEL_DOLLAR_SIGN = StringEscapeUtils.unescapeHtml(currencySymbol);
                    Utility.debugger("xyz symbol tag ..." + Tags.LABEL_DOLLAR_SIGN);

                }
            }
        } else {
            // Without a SIM country the base currency from the database always becomes the label,
            // regardless of any saved symbol.
            currencySymbol = currencyDb.getBaseCurrency(mainActivity);
            Tags.LABEL_DOLLAR_SIGN = StringEscapeUtils.unescapeHtml(currencySymbol);
        }

        ClickGuard.guard(mTextViewLoginButton);
        ClickGuard.guard(mTextViewSignupButton);
        ClickGuard.guard(mTextViewForgotPasswordLogin);
        ClickGuard.guard(mTextViewLoginGuest);
        return fragmentView;
    }

    /**
     * Downloads every currency and stores it locally: the executor fills serverResponseCurrency,
     * and the finish callback parses it and hands the rows to DBService.insertCurrencyNew.
     */
    public void currencyDataExecute() {

        getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int i, Bundle bundle) {
                CurrencyDataExecutor getTask = new CurrencyDataExecutor(mainActivity, null);
                return new LoaderTask(mainActivity, getTask);
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> loader, final TaskExecutor data) {
                try {
                    // Destroying loader 0 right away lets the next restartLoader(0, ...) in this
                    // class start fresh instead of redelivering this result.
                    getLoaderManager().destroyLoader(0);

                    if (serverResponseCurrency != null && serverResponseCurrency.getStatus() != null && serverResponseCurrency.getStatus().equalsIgnoreCase("1")) {

                        try {

                            // The reply's data is stringified and parsed as JSON with the path
                            // data.details; getString throws on a missing key, so one incomplete
                            // entry skips the whole batch because insertion happens only after the
                            // loop.
                            JSONObject jsonObject = new JSONObject(serverResponseCurrency.getData() + "");
                            JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                            JSONArray jArray = jsonObject1.getJSONArray("details");
                            ArrayList<HashMap<String, String>> details = new ArrayList<HashMap<String, String>>();
                            Utility.debugger("xyz cur size..." + jArray.length());
                            for (int i = 0; i < jArray.length(); i++) {
                                JSONObject obj = jArray.getJSONObject(i);
                                String currecncy = obj.getString("currency");
                                String currency_name = obj.getString("currency_name");
                                String currency_rate = obj.getString("currency_rate");
                                String currency_symbol = obj.getString("currency_symbol");
                                String base_currency = obj.getString("base_currency");

                                HashMap<String, String> hm = new HashMap<String, String>();
                                hm.put("currency", currecncy);
                                hm.put("currency_name", currency_name);
                                hm.put("currency_rate", currency_rate);
                                hm.put("currency_symbol", currency_symbol);
                                hm.put("base_currency", base_currency);
                                details.add(hm);

                            }
                            currencyInsertDb.insertCurrencyNew(mainActivity, details);
                        } catch (Exception error) {
                            error.printStackTrace();
                        }

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> loader) {

            }
        });
    }

    /**
     * Fetches app-version data and then continues the flow that called it; exactly one flag is
     * expected to be true, and they are tested in the order login, sign-up, Facebook, Google.
     */
    public void loadVersionData(final boolean isFromLogin, final boolean isFromSignup, final boolean isFromFacebook, final boolean isFromGoogle) {

        getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int id, Bundle bundle) {
                GetVersionInfoExecutor getTask = new GetVersionInfoExecutor(mainActivity, null);
                return new LoaderTask(mainActivity, getTask);
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> loader, final TaskExecutor data) {
                // isAdded guards against the fragment having been detached while the request ran,
                // since getLoaderManager and the UI calls below need an attached fragment.
                if (isAdded()) {
                    getLoaderManager().destroyLoader(0);

                    // On a network or server error only a snackbar appears and no follow-up step
                    // runs, so the login or sign-up flow stops here.
                    if (webServiceHelper.isNetError) {
                        Snackbar.with(mainActivity).text(language.getCheckinternet()).show(mainActivity);
                    } else if (webServiceHelper.isOtherError) {
                        Snackbar.with(mainActivity).text(language.getNotabletocommunicatewithserver()).show(mainActivity);
                    } else if (serverResponseVOAppVersion != null && serverResponseVOAppVersion.getStatus() != null) {
                        // Status "1" stores the reply's group id; any other status stores an empty
                        // group id, but the flow below still continues in both cases.
                        if (serverResponseVOAppVersion.getStatus().equalsIgnoreCase("1")) {

                            appVersion = (AppVersionVO) serverResponseVOAppVersion.getData();
                            mEditorGroupID.putString(Tags.GROUP_ID, appVersion.getGroup_id());
                            mEditorGroupID.commit();
                            Utility.debugger("xyz version in if...." + appVersion.getGroup_id());

                        } else {
                            mEditorGroupID.putString(Tags.GROUP_ID, "");
                            mEditorGroupID.commit();
                            Utility.debugger("xyz version in else...." + appVersion.getGroup_id());
                        }


                        if (isFromLogin) {
                            Utility.debugger("xyz version isfrom login...");
                            // The next step is posted as message 1 to a Handler on the current
                            // thread, so it runs after onLoadFinished returns, where the support
                            // library allows fragment transactions and new loader calls.
                            new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    if (msg.what == 1) {
                                        loginProcess();

                                    }
                                }
                            }.sendEmptyMessage(1);


                        } else if (isFromSignup) {
                            Utility.debugger("xyz version isFromSignup...");
                            // Sign-up reads serverResponseVO, which still holds the sign-up reply
                            // because the profile and version calls write their own fields.
                            Tags.User_Id = serverResponseVO.getQes_app_user_id();
                            Tags.Email_Id = serverResponseVO.getEmail();
                            Utility.debugger("xyz signup email version...." + Tags.Email_Id);
                            new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    if (msg.what == 1) {
                                        signupProcess();

                                    }
                                }
                            }.sendEmptyMessage(1);


                        } else if (isFromFacebook) {
                            Utility.debugger("xyz version isFromFacebook...");
                            new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    if (msg.what == 1) {
                                        loginProcess();

                                    }
                                }
                            }.sendEmptyMessage(1);

                        } else if (isFromGoogle) {
                            Utility.debugger("xyz version isFromGoogle...");
                            new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    if (msg.what == 1) {
                                        loginProcess();

                                    }
                                }
                            }.sendEmptyMessage(1);

                        }

                    }

                }

            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> loader) {

            }
        });
    }

    /**
     * Creates a guest session: on success a minimal user record is built and stored, the supplier
     * id and name are saved, the back stack is cleared, and the main application opens.
     */
    public void guestExecute() {
        getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int i, Bundle bundle) {
                GuestUserExecutor emailExecutor = new GuestUserExecutor(mainActivity, null);
                return new LoaderTask(mainActivity, emailExecutor);
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> loader, final TaskExecutor data) {
                if (isAdded()) {
                    getLoaderManager().destroyLoader(0);

                    if (webServiceHelper.isNetError) {
                        Snackbar.with(mainActivity).text(language.getCheckinternet()).show(mainActivity);
                    } else if (webServiceHelper.isOtherError) {
                        Snackbar.with(mainActivity).text(language.getNotabletocommunicatewithserver()).show(mainActivity);
                    } else if (serverResponseVO != null && serverResponseVO.getStatus() != null) {
                        if (serverResponseVO.getStatus().equalsIgnoreCase("1")) {


                            try {
                                JSONObject jobj = new JSONObject();
                                JSONObject node = new JSONObject();
                                JSONObject subNode = new JSONObject();

                                // Stored shape is {"data":{"user":{...}}}, matching what
                                // getUserDataObj reads back; is_active 2 is the value the guest
                                // button later checks to recognise a guest.
                                subNode.put("qes_app_user_id", serverResponseVO.getQes_app_user_id());
                                subNode.put("app_user_firstname", Tags.GUEST_USER_NAME);
                                subNode.put("app_user_email", "");
                                subNode.put("is_active", 2);

                                node.put("user", subNode);
                                jobj.put("data", node);

                                webServiceHelper.setUserDataObj(mainActivity, jobj);

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    if (msg.what == 1) {

                                        mEditorSupplierId.putString(Tags.TAG_SUP_ID, Tags.SUPPLIER_ID);
                                        mEditorSupplierId.putString(Tags.TAG_SUP_NAME, getString(R.string.app_name));
                                        mEditorSupplierId.commit();
                                        mainActivity.removeAllBackFragments();
                                        mainActivity.enterApplication();

                                    }
                                }
                            }.sendEmptyMessage(1);


                        } else {
                            // A non-"1" status shows the server's own message and stores nothing.
                            Snackbar.with(mainActivity).text(serverResponseVO.getMsg()).show(mainActivity);
                        }

                    }

                }

            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> loader) {

            }
        });
    }

    /**
     * Sends the login request; on status "1" the reply becomes the stored user record and
     * loginData before loadVersionData continues to loginProcess.
     */
    public void loginExecute() {
        getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int i, Bundle bundle) {
                LoginUserExecutor emailExecutor = new LoginUserExecutor(mainActivity, null);
                return new LoaderTask(mainActivity, emailExecutor);
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> loader, final TaskExecutor data) {
                if (isAdded()) {
                    getLoaderManager().destroyLoader(0);

                    if (webServiceHelper.isNetError) {
                        Snackbar.with(mainActivity).text(language.getCheckinternet()).show(mainActivity);
                    } else if (webServiceHelper.isOtherError) {
                        Snackbar.with(mainActivity).text(language.getNotabletocommunicatewithserver()).show(mainActivity);
                    } else if (serverResponseVO != null && serverResponseVO.getStatus() != null) {
                        if (serverResponseVO.getStatus().equalsIgnoreCase("1")) {
                            commonHelper.hideKeyboard(mainActivity);
                            webServiceHelper.setUserDataObjs(mainActivity, serverResponseVO.getData());
                            loginData = webServiceHelper.getUserDataObj(mainActivity);

                            loadVersionData(true, false, false, false);

                        } else {
                            commonHelper.hideKeyboard(mainActivity);
                            Snackbar.with(mainActivity).text(serverResponseVO.getMsg()).show(mainActivity);
                            // On a rejected login the saved device id is set to the literal
                            // "12345".
                            mEditorEmail.putString(Tags.TAG_DEVICE_ID_PREF, "12345");
                            mEditorEmail.commit();
                        }

                    }

                }

            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> loader) {

            }
        });
    }

    /**
     * Sends the sign-up request; on success the stored user record is replaced and, in a deferred
     * step, Tags.User_Id and Tags.Email_Id are set before the profile fetch that reads
     * Tags.User_Id.
     */
    public void signupExecute() {
        getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int i, Bundle bundle) {
                SignupUserExecutor emailExecutor = new SignupUserExecutor(mainActivity, null);
                return new LoaderTask(mainActivity, emailExecutor);
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> loader, final TaskExecutor data) {
                if (isAdded()) {
                    getLoaderManager().destroyLoader(0);

                    if (webServiceHelper.isNetError) {
                        Snackbar.with(mainActivity).text(language.getCheckinternet()).show(mainActivity);
                    } else if (webServiceHelper.isOtherError) {
                        Snackbar.with(mainActivity).text(language.getNotabletocommunicatewithserver()).show(mainActivity);
                    } else if (serverResponseVO != null && serverResponseVO.getStatus() != null) {
                        if (serverResponseVO.getStatus().equalsIgnoreCase("1")) {
                            commonHelper.hideKeyboard(mainActivity);
                            webServiceHelper.setUserDataObjs(mainActivity, serverResponseVO.getData());
                            loginData = webServiceHelper.getUserDataObj(mainActivity);

                            new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    if (msg.what == 1) {

                                        Tags.User_Id = serverResponseVO.getQes_app_user_id();
                                        Tags.Email_Id = serverResponseVO.getEmail();
                                        Utility.debugger("xyz signup email...." + Tags.Email_Id);
                                        loadUserProfileData();

                                    }
                                }
                            }.sendEmptyMessage(1);


                        } else {
                            commonHelper.hideKeyboard(mainActivity);
                            Snackbar.with(mainActivity).text(serverResponseVO.getMsg()).show(mainActivity);
                        }

                    }

                }

            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> loader) {

            }
        });
    }

    /**
     * Requests a reset code for the login email; the success reply is stored as the user record,
     * and its mobile number is passed on to FragmentVerificationForgotPassword.
     */
    public void forgotPasswordLoginExecute() {
        getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int i, Bundle bundle) {
                ForgotPasswordLoginExecutor emailExecutor = new ForgotPasswordLoginExecutor(mainActivity, null);
                return new LoaderTask(mainActivity, emailExecutor);
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> loader, final TaskExecutor data) {
                if (isAdded()) {
                    getLoaderManager().destroyLoader(0);

                    if (webServiceHelper.isNetError) {
                        Snackbar.with(mainActivity).text(language.getCheckinternet()).show(mainActivity);
                    } else if (webServiceHelper.isOtherError) {
                        Snackbar.with(mainActivity).text(language.getNotabletocommunicatewithserver()).show(mainActivity);
                    } else if (serverResponseVO != null && serverResponseVO.getStatus() != null) {
                        if (serverResponseVO.getStatus().equalsIgnoreCase("1")) {

                            webServiceHelper.setUserDataObjs(mainActivity, serverResponseVO.getData());
                            loginData = webServiceHelper.getUserDataObj(mainActivity);

                            new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    if (msg.what == 1) {

                                        FragmentVerificationForgotPassword fragmentVerificationForgotPassword = new FragmentVerificationForgotPassword();

                                        Bundle bundle = new Bundle();
                                        bundle.putString(getString(R.string.app_name), mStringEmailIDLogin);
                                        // The user's mobile number is passed under the PHONE_CODE
                                        // key, which the verification screen reads.
                                        bundle.putString(Tags.PHONE_CODE, loginData.getData().getUser().getApp_user_mobileno());
                                        fragmentVerificationForgotPassword.setArguments(bundle);
                                        mainActivity.addFragment(fragmentVerificationForgotPassword, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, fragmentVerificationForgotPassword.getClass().getName());

                                    }
                                }
                            }.sendEmptyMessage(1);


                        } else {
                            commonHelper.hideKeyboard(mainActivity);
                            Snackbar.with(mainActivity).text(serverResponseVO.getMsg()).show(mainActivity);

                        }

                    }

                }

            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> loader) {

            }
        });
    }

    /**
     * Same reset flow using the sign-up email, also passing the user's country phone code under
     * COUNTRY_PHONE_CODE.
     */
    public void forgetPasswordSignupExecute() {
        getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int i, Bundle bundle) {
                ForgotPasswordSignupExecutor emailExecutor = new ForgotPasswordSignupExecutor(mainActivity, null);
                return new LoaderTask(mainActivity, emailExecutor);
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> loader, final TaskExecutor data) {
                if (isAdded()) {
                    getLoaderManager().destroyLoader(0);

                    if (webServiceHelper.isNetError) {
                        Snackbar.with(mainActivity).text(language.getCheckinternet()).show(mainActivity);
                    } else if (webServiceHelper.isOtherError) {
                        Snackbar.with(mainActivity).text(language.getNotabletocommunicatewithserver()).show(mainActivity);
                    } else if (serverResponseVO != null && serverResponseVO.getStatus() != null) {
                        if (serverResponseVO.getStatus().equalsIgnoreCase("1")) {


                            webServiceHelper.setUserDataObjs(mainActivity, serverResponseVO.getData());
                            loginData = webServiceHelper.getUserDataObj(mainActivity);

                            new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    if (msg.what == 1) {

                                        FragmentVerificationForgotPassword fragmentVerificationForgotPassword = new FragmentVerificationForgotPassword();

                                        Bundle bundle = new Bundle();
                                        bundle.putString(getString(R.string.app_name), mStringEmailIDSignup);
                                        bundle.putString(Tags.PHONE_CODE, loginData.getData().getUser().getApp_user_mobileno());
                                        bundle.putString(Tags.COUNTRY_PHONE_CODE, loginData.getData().getUser().getPhone_code());
                                        fragmentVerificationForgotPassword.setArguments(bundle);
                                        mainActivity.addFragment(fragmentVerificationForgotPassword, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, fragmentVerificationForgotPassword.getClass().getName());

                                    }
                                }
                            }.sendEmptyMessage(1);


                        } else {
                            commonHelper.hideKeyboard(mainActivity);
                            Snackbar.with(mainActivity).text(serverResponseVO.getMsg()).show(mainActivity);

                        }

                    }

                }

            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> loader) {

            }
        });
    }

    /**
     * Fetches the profile for Tags.User_Id; on status "1" it stores that profile as the user
     * record and then calls loadVersionData with the sign-up flag; any other status ends the chain
     * silently.
     */
    public void loadUserProfileData() {

        getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int id, Bundle bundle) {
                ViewUserProfileExecutor getTask = new ViewUserProfileExecutor(mainActivity, null);
                return new LoaderTask(mainActivity, getTask);
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> loader, final TaskExecutor data) {
                if (isAdded()) {
                    getLoaderManager().destroyLoader(0);

                    if (webServiceHelper.isNetError) {
                        Snackbar.with(mainActivity).text(language.getCheckinternet()).show(mainActivity);
                    } else if (webServiceHelper.isOtherError) {
                        Snackbar.with(mainActivity).text(language.getNotabletocommunicatewithserver()).show(mainActivity);
                    } else if (serverResponseVOUserProfile != null && serverResponseVOUserProfile.getStatus() != null) {
                        if (serverResponseVOUserProfile.getStatus().equalsIgnoreCase("1")) {
                            new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    if (msg.what == 1) {

                                        webServiceHelper.setUserDataObjs(mainActivity, serverResponseVOUserProfile.getData());
                                        loginData = webServiceHelper.getUserDataObj(mainActivity);

                                        loadVersionData(false, true, false, false);

                                    }
                                }
                            }.sendEmptyMessage(1);

                        }

                    }

                }

            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> loader) {

            }
        });
    }

    /**
     * Hides the keyboard, then sends the Google social login built from the static social fields;
     * success stores the reply and continues through loadVersionData with the Google flag.
     */
    public void loginGoogle() {
        commonHelper.hideKeyboard(mainActivity);
        getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int i, Bundle bundle) {
                GoogleLoginExecutor loginExecutor = new GoogleLoginExecutor(mainActivity, null);
                return new LoaderTask(mainActivity, loginExecutor);
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> loader, final TaskExecutor data) {
                if (isAdded()) {
                    getLoaderManager().destroyLoader(0);

                    if (webServiceHelper.isNetError) {
                        Snackbar.with(mainActivity).text(language.getCheckinternet()).show(mainActivity);
                    } else if (webServiceHelper.isOtherError) {
                        Snackbar.with(mainActivity).text(language.getNotabletocommunicatewithserver()).show(mainActivity);
                    } else if (serverResponseVOSocial != null && serverResponseVOSocial.getStatus() != null) {
                        if (serverResponseVOSocial.getStatus().equalsIgnoreCase("1")) {
                            commonHelper.hideKeyboard(mainActivity);
                            webServiceHelper.setUserDataObjs(mainActivity, serverResponseVOSocial.getData());
                            loginData = webServiceHelper.getUserDataObj(mainActivity);

                            new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    if (msg.what == 1) {
                                        loadVersionData(false, false, false, true);
                                    }
                                }
                            }.sendEmptyMessage(1);


                        } else {
                            commonHelper.hideKeyboard(mainActivity);
                            Snackbar.with(mainActivity).text(serverResponseVOSocial.getMsg()).show(mainActivity);
                            // A rejected social login writes the literal "12345" as the saved
                            // device id, as a rejected email login does.
                            mEditorEmail.putString(Tags.TAG_DEVICE_ID_PREF, "12345");
                            mEditorEmail.commit();

                        }

                    }

                }

            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> loader) {

            }
        });
    }

    /**
     * Same social-login chain as loginGoogle but with serverResponseVOSocialFB and the Facebook
     * flag.
     */
    public void loginFacebook() {
        getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int i, Bundle bundle) {
                FacebookLoginExecutor loginExecutor = new FacebookLoginExecutor(mainActivity, null);
                return new LoaderTask(mainActivity, loginExecutor);
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> loader, final TaskExecutor data) {
                if (isAdded()) {
                    getLoaderManager().destroyLoader(0);

                    if (webServiceHelper.isNetError) {
                        Snackbar.with(mainActivity).text(language.getCheckinternet()).show(mainActivity);
                    } else if (webServiceHelper.isOtherError) {
                        Snackbar.with(mainActivity).text(language.getNotabletocommunicatewithserver()).show(mainActivity);
                    } else if (serverResponseVOSocialFB != null && serverResponseVOSocialFB.getStatus() != null) {
                        if (serverResponseVOSocialFB.getStatus().equalsIgnoreCase("1")) {
                            commonHelper.hideKeyboard(mainActivity);
                            webServiceHelper.setUserDataObjs(mainActivity, serverResponseVOSocialFB.getData());
                            loginData = webServiceHelper.getUserDataObj(mainActivity);

                            new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    if (msg.what == 1) {
                                        loadVersionData(false, false, true, false);

                                    }
                                }
                            }.sendEmptyMessage(1);


                        } else {
                            commonHelper.hideKeyboard(mainActivity);
                            Snackbar.with(mainActivity).text(serverResponseVOSocialFB.getMsg()).show(mainActivity);
                            mEditorEmail.putString(Tags.TAG_DEVICE_ID_PREF, "12345");
                            mEditorEmail.commit();

                        }

                    }

                }

            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> loader) {

            }
        });
    }

    /**
     * Reads the login email directly from the field, so it does not depend on mStringEmailIDLogin;
     * on failure it sets the error, focuses the field and hides the keyboard, and it returns true
     * only for a non-empty address that passes isValidEmail.
     */
    private boolean validateEmail() {
        boolean isValid = false;
        String email = mEditTextEmailIDLogin.getText().toString().trim();
        if (email.isEmpty() || !commonHelper.isValidEmail(email)) {
            layoutEmailLogin.setError(language.getEntervalidname());
            requestFocus(mEditTextEmailIDLogin);
            commonHelper.hideKeyboard(mainActivity);
        } else {
            layoutEmailLogin.setErrorEnabled(false);
            isValid = true;
        }
        return isValid;
    }

    /**
     * Same check as validateEmail for the sign-up email field and its layout.
     */
    private boolean validateSignUpEmail() {
        boolean isValid = false;
        String email = mEditTextEmailIDSignup.getText().toString().trim();
        if (email.isEmpty() || !commonHelper.isValidEmail(email)) {
            layoutEmailSignup.setError(language.getEntervalidname());
            requestFocus(mEditTextEmailIDSignup);
            commonHelper.hideKeyboard(mainActivity);
        } else {
            layoutEmailSignup.setErrorEnabled(false);
            isValid = true;
        }
        return isValid;
    }

    /**
     * Only rejects an empty trimmed first name; setError(null) plus setErrorEnabled(false) also
     * removes the space the error line took up.
     */
    private boolean validateFirstName() {
        boolean isValid = false;
        String firstName = mEditTextFirstName.getText().toString().trim();
        if (firstName.isEmpty()) {
            layoutFirstName.setError(language.getEnterfirstname());
            requestFocus(mEditTextFirstName);
            commonHelper.hideKeyboard(mainActivity);
        } else {
            layoutFirstName.setError(null);
            layoutFirstName.setErrorEnabled(false);
            isValid = true;
        }
        return isValid;
    }

    private boolean validateLastName() {
        boolean isValid = false;
        String lastName = mEditTextLastName.getText().toString().trim();
        if (lastName.isEmpty()) {
            layoutLastName.setError(language.getEnterlastname());
            requestFocus(mEditTextLastName);
            commonHelper.hideKeyboard(mainActivity);
        } else {
            layoutLastName.setErrorEnabled(false);
            isValid = true;
        }
        return isValid;
    }

    /**
     * Only checks that the number is present; the ten-character minimum is enforced separately in
     * the sign-up click handler.
     */
    private boolean validateMobile() {
        boolean isValid = false;
        String mobile = mEditTextPhoneNumber.getText().toString().trim();
        if (mobile.isEmpty()) {
            layoutPhoneNumber.setError(language.getEntermobilenumber());
            requestFocus(mEditTextPhoneNumber);
            commonHelper.hideKeyboard(mainActivity);
        } else {
            layoutPhoneNumber.setErrorEnabled(false);
            isValid = true;
        }
        return isValid;
    }

    private boolean validateLoginPassword() {
        boolean isValid = false;
        String password = mEditTextPasswordLogin.getText().toString().trim();
        if (password.isEmpty()) {
            layoutPasswordLogin.setError(language.getEnterpassword());
            requestFocus(mEditTextPasswordLogin);
            commonHelper.hideKeyboard(mainActivity);
        } else {
            layoutPasswordLogin.setErrorEnabled(false);
            isValid = true;
        }
        return isValid;
    }

    /**
     * Checks only for an empty password, in which case it shows the minimum-length hint in red;
     * the eight-character rule is applied later by the sign-up click handler.
     */
    private boolean validateSignupPassword() {
        boolean isValid = false;
        String password = mEditTextPasswordSignup.getText().toString().trim();
        if (password.isEmpty()) {
            mTextViewErrorPasswordSignup.setTextColor(Color.RED);
            commonHelper.showError(mTextViewErrorPasswordSignup, View.VISIBLE, language.getMin8characters());
            layoutPasswordSignup.setError(language.getPassword());
            requestFocus(mEditTextPasswordSignup);
            commonHelper.hideKeyboard(mainActivity);
        } else {
            layoutPasswordSignup.setErrorEnabled(false);
            isValid = true;
        }
        return isValid;
    }

    /**
     * Variant of the password check for any field and layout passed in; unlike the others it hides
     * the keyboard only when the password is present.
     */
    private boolean validateSignupDialogPassword(EditText editText, TextInputLayout layout) {
        boolean isValid = false;
        String password = editText.getText().toString().trim();
        if (password.isEmpty()) {
            layout.setError(language.getMin8characters());
            requestFocus(editText);
        } else {
            commonHelper.hideKeyboard(mainActivity);
            layout.setErrorEnabled(false);
            isValid = true;
        }
        return isValid;
    }

    /**
     * Worked example: "12345" (5 characters) fails with the ten-digit message, and "1234567890"
     * passes.
     */
    private boolean validatePhoneNumber() {
        boolean isValid = false;
        String phoneNumber = mEditTextPhoneNumber.getText().toString().trim();
        if (phoneNumber.length() < 10) {
            layoutPhoneNumber.setError(language.getEnter10digit());
            requestFocus(mEditTextPhoneNumber);
            commonHelper.hideKeyboard(mainActivity);
        } else {
            layoutPhoneNumber.setErrorEnabled(false);
            isValid = true;
        }
        return isValid;
    }

    /**
     * Reports an empty country code on its layout; the sign-up handler calls it only when a number
     * was given without a code.
     */
    private boolean validatePhoneCode() {
        boolean isValid = false;
        String phoneCode = mEditTextPhoneCode.getText().toString().trim();
        if (phoneCode.isEmpty()) {
            layoutPhoneCode.setError(language.getCode());
            requestFocus(mEditTextPhoneCode);
            commonHelper.hideKeyboard(mainActivity);
        } else {
            layoutPhoneCode.setErrorEnabled(false);
            isValid = true;
        }
        return isValid;
    }

    /**
     * When focus is actually granted it forces the soft keyboard to always show; onDestroyView
     * switches the mode back to always hidden.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            mainActivity.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Shared by onResume and doWork: it stops the floating view service, hides the activity
     * toolbar and rereads the notification key whenever arguments were present at creation.
     */
    public void onResumeData() {

        mainActivity.stopService(new Intent(mainActivity, FloatingViewService.class));

        mainActivity.toolbar.setVisibility(View.GONE);
        System.gc();
        if (arguments != null) {
            mStringNotificationKey = getArguments().getString("notificationkey");
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        onResumeData();
    }

    /**
     * BundleInterface hook that lets the host rerun the same refresh that onResume performs.
     */
    @Override
    public void doWork() {

        System.gc();

        onResumeData();

    }

    /**
     * BundleInterface hook; this screen always returns null.
     */
    @Override
    public Bundle getBundle(Object object) {
        return null;
    }

    /**
     * Marks the login as saved with the sign-up email as the username, then routes with
     * getUserDataSignup.
     */
    public void signupProcess() {

        loginPrefsEditor.putBoolean(getString(R.string.save_login), true);
        loginPrefsEditor.putString(getString(R.string.username), mStringEmailIDSignup);
        loginPrefsEditor.commit();
        getUserDataSignup();
    }

    /**
     * Needs loginData with a non-null data and user, which the chain guarantees by storing the
     * reply before loadVersionData. It copies id, name and email into Tags, saves login prefs,
     * writes "12345" as the registration id and device id, removes any saved password, then
     * routes.
     */
    public void loginProcess() {

        Tags.User_Id = loginData.getData().getUser().getQes_app_user_id();
        Tags.User_name = loginData.getData().getUser().getApp_user_firstname();
        Tags.Email_Id = loginData.getData().getUser().getApp_user_email();
        loginPrefsEditor.putBoolean(getString(R.string.save_login), true);
        // The saved username is the login field's text even for social logins, where that field
        // may be empty.
        loginPrefsEditor.putString(getString(R.string.username), mStringEmailIDLogin);
        loginPrefsEditor.commit();
        mEditorLoginId.putString(Tags.TAG_USER_ID, loginData.getData().getUser().getQes_app_user_id());
        mEditorLoginId.putString(Tags.REG_ID, "12345");
        mEditorLoginId.commit();

        mEditorEmail.putString(Tags.TAG_EMAIL_ID, mStringEmailIDLogin);
        mEditorEmail.remove(Tags.TAG_PASSWORD);
        mEditorEmail.putString(Tags.TAG_DEVICE_ID_PREF, "12345");
        mEditorEmail.commit();
        getUserLoginData();
    }

    /**
     * Clears locally stored addresses, cart and wishlist first, then routes by is_active: "0"
     * opens verification, "3" shows the server's error message, and any other value enters the app
     * or returns to the cart.
     */
    public void getUserLoginData() {

        DBService dbService = new DBService();
        dbService.deleteAllAdressCartAndWishlistItem(mainActivity);

        if (loginData.getData().getUser().getIs_active().equalsIgnoreCase("0")) {
            FragmentVerification fragmentVerification = new FragmentVerification();

            Bundle bundle = new Bundle();
            bundle.putString(Tags.KEY, loginData.getData().getUser().getApp_user_email());
            bundle.putString(getString(R.string.app_name), mStringCartInfoData);
            bundle.putString(Tags.GUEST_ACTIVE, guestId);
            bundle.putBoolean(Tags.IS_FROM_MIDDLE, mBooleanVerification);
            fragmentVerification.setArguments(bundle);
            mainActivity.addFragment(fragmentVerification, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, fragmentVerification.getClass().getName());

        } else if (loginData.getData().getUser().getIs_active().equalsIgnoreCase("3")) {
            Snackbar.with(mainActivity).text(loginData.getData().getUser().getError_msg()).show(mainActivity);
        } else {

            mainActivity.clearBackStack();
            mainActivity.clearBackStackZero();
            mEditorSupplierId.putString(Tags.TAG_SUP_ID, Tags.SUPPLIER_ID);
            mEditorSupplierId.putString(Tags.TAG_SUP_NAME, getString(R.string.app_name));
            mEditorSupplierId.commit();

            // Null cart data enters the app directly, an empty string clears the stack first, and
            // a non-empty value re-enters as a logged-in user and opens FragmentCart.
            if (mStringCartInfoData != null) {
                if (mStringCartInfoData.equalsIgnoreCase("")) {

                    mainActivity.clearBackStack();

                    mainActivity.enterApplication();

                } else {

                    mainActivity.enterLoginFromGuest();
                    FragmentCart fragmentCart = new FragmentCart();
                    mainActivity.addFragment(fragmentCart, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, fragmentCart.getClass().getName());

                }
            } else {
                mainActivity.enterApplication();
            }

        }
    }

    /**
     * A new dialog, search box and adapter are created on every tap; the fragment is the search
     * box's watcher, so typing triggers onTextChanged below.
     */
    public void DialogPhoneCode() {
        phoneCodeDialog = new Dialog(mainActivity);
        phoneCodeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        phoneCodeDialog.setContentView(R.layout.dialog_country);
        phoneCodeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        searchEditText = (EditText) phoneCodeDialog.findViewById(R.id.dialog_country_autocomplettext);
        searchEditText.addTextChangedListener(this);
        countryListView = (ListView) phoneCodeDialog.findViewById(R.id.dialog_country_listview);

        // The adapter wraps phoneCodes itself, so its original and search sets start as that same
        // list.
        mBaseAdapter = new MyBaseAdapter(
                mainActivity,
                R.layout.row_title, phoneCodes);
        countryListView.setAdapter(mBaseAdapter);

        phoneCodeDialog.show();


    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Every keystroke in the dialog search box runs the adapter filter with the full current text.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        if (mBaseAdapter != null) {
            mBaseAdapter.getFilter().filter(charSequence.toString());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Routes after sign-up: it clears local cart data, stores registration and email prefs, then
     * decides first on the reply's data status and only after that on the user's is_active value.
     */
    public void getUserDataSignup() {

        DBService dbService = new DBService();
        dbService.deleteAllAdressCartAndWishlistItem(mainActivity);

        mEditorLoginId.putString(Tags.REG_ID, "12345");
        mEditorLoginId.commit();

        mEditorEmail.putString(Tags.TAG_EMAIL_ID, mStringEmailIDSignup);
        mEditorEmail.remove(Tags.TAG_PASSWORD);
        mEditorEmail.putString(Tags.TAG_DEVICE_ID_PREF, "12345");
        mEditorEmail.commit();

        // Data status "1" with is_active "0" opens verification, and with any other is_active
        // enters the app; otherwise is_active "3" shows the user error, "1" shows the data
        // message, and every other value opens verification.
        if (loginData.getData().getStatus().equalsIgnoreCase("1")) {
            if (loginData.getData().getUser().getIs_active().equalsIgnoreCase("0")) {
                FragmentVerification fragmentVerification = new FragmentVerification();
                Bundle bundle = new Bundle();
                bundle.putString(getString(R.string.app_name), mStringCartInfoData);
                bundle.putString(Tags.GUEST_ACTIVE, guestId);
                bundle.putString(Tags.PHONE_CODE, phoneCode);
                bundle.putBoolean(Tags.IS_FROM_MIDDLE, mBooleanVerification);
                fragmentVerification.setArguments(bundle);
                mainActivity.addFragment(fragmentVerification, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, fragmentVerification.getClass().getName());

            } else {
                mainActivity.clearBackStack();
                mainActivity.clearBackStackZero();
                mEditorSupplierId.putString(Tags.TAG_SUP_ID, Tags.SUPPLIER_ID);
                mEditorSupplierId.putString(Tags.TAG_SUP_NAME, getString(R.string.app_name));
                mEditorSupplierId.commit();
                if (mStringCartInfoData != null) {
                    if (mStringCartInfoData.equalsIgnoreCase("")) {

                        mainActivity.clearBackStack();

                        mainActivity.enterApplication();

                    } else {

                        mainActivity.enterLoginFromGuest();
                        FragmentCart fragmentCart = new FragmentCart();
                        mainActivity.addFragment(fragmentCart, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, fragmentCart.getClass().getName());

                    }
                } else {
                    mainActivity.enterApplication();
                }

            }

        } else if (loginData.getData().getUser().getIs_active().equalsIgnoreCase("3")) {
            Snackbar.with(mainActivity).text(loginData.getData().getUser().getError_msg()).show(mainActivity);
        } else if (loginData.getData().getUser().getIs_active().equalsIgnoreCase("1")) {

            Snackbar.with(mainActivity).text(loginData.getData().getMsg()).show(mainActivity);
        } else {
            FragmentVerification fragmentVerification = new FragmentVerification();
            Bundle bundle = new Bundle();
            bundle.putString(getString(R.string.app_name), mStringCartInfoData);
            bundle.putString(Tags.GUEST_ACTIVE, guestId);
            bundle.putString(Tags.PHONE_CODE, phoneCode);
            bundle.putBoolean(Tags.IS_FROM_MIDDLE, mBooleanVerification);
            fragmentVerification.setArguments(bundle);
            mainActivity.addFragment(fragmentVerification, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, fragmentVerification.getClass().getName());
        }
    }

    /**
     * Hides the keyboard and sets the soft input mode to always hidden, undoing the always-visible
     * mode that requestFocus may have set.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        commonHelper.hideKeyboard(mainActivity);
        mainActivity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Runs the validator whose case matches the watched view's id on every edit; a view id with no
     * matching case does nothing.
     */
    private class MyTextWatcher implements TextWatcher {

        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            switch (view.getId()) {

                case R.id.input_layout_name:
                    validateEmail();
                    break;
                case R.id.fragment_login_temp_edittext_password:
                    validateLoginPassword();
                    break;
                case R.id.fragment_signup_edittext_firstname:
                    validateFirstName();
                    break;
                case R.id.fragment_signup_edittext_lastname:
                    validateLastName();
                    break;
                case R.id.fragment_signup_input_email_id:
                    validateSignUpEmail();
                    break;
                case R.id.fragment_signup_edittext_password:
                    validateSignupPassword();
                    break;
                case R.id.fragment_signup_edittext_phone_number:
                    validateMobile();
                    break;

            }
        }
    }

    /**
     * Asks for the whole PERMISSIONS_STORAGE set when any one of the four checked permissions is
     * missing; the answer goes to the activity with request code 1.
     */
    public static void verifyStoragePermissions(Activity activity) {
        int permissionFineLocation = ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);
        int permissionCamera = ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
        int permissionCall = ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE);
        int permissionLocation = ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION);

        if (permissionFineLocation != PackageManager.PERMISSION_GRANTED || permissionCamera != PackageManager.PERMISSION_GRANTED || permissionCall != PackageManager.PERMISSION_GRANTED || permissionLocation != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    activity,
                    PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE
            );
        }
    }

    /**
     * Search filter for the phone-code dialog: performFiltering builds the matching list, and
     * publishResults hands it to the adapter for display.
     */
    private class CustomFilter extends Filter {

        MyBaseAdapter adapter;

        public CustomFilter(MyBaseAdapter adapter) {
            super();
            this.adapter = adapter;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            Utility.debugger(" filter called ");
            FilterResults filterResults = new FilterResults();
            // The query is lower-cased with the default locale and trimmed, so " IN " becomes "in"
            // and matches any name containing it, such as "India" or "Argentina".
            constraint = constraint.toString().toLowerCase(Locale.getDefault()).trim();  // ignore the case
            if (constraint == null || constraint.length() == 0) {
                // An empty query returns a copy of the full original list, which restores every
                // row.
                ArrayList<GetPhoneCodeData.PhonecodeDetail> orignalList = new ArrayList<GetPhoneCodeData.PhonecodeDetail>(adapter.getOriginalDataSet());
                filterResults.values = orignalList;
                filterResults.count = orignalList.size();
            } else {
                ArrayList<GetPhoneCodeData.PhonecodeDetail> filterList = new ArrayList<GetPhoneCodeData.PhonecodeDetail>(adapter.getOriginalDataSet());
                int count = filterList.size();
                ArrayList<GetPhoneCodeData.PhonecodeDetail> nlist = new ArrayList<GetPhoneCodeData.PhonecodeDetail>();    // scan through the entire dataSet for names containing the text
                GetPhoneCodeData.PhonecodeDetail filterableString;
                String value;

                for (int i = 0; i < count; i++) {
                    filterableString = filterList.get(i);
                    value = filterableString.getName().toLowerCase(Locale.getDefault());

                    Utility.debugger("value: " + value + " prefix: " + constraint + " compare: " + value.contains(constraint));
                    if (value.contains(constraint)) {
                        nlist.add(filterableString);
                    }
                }
                filterResults.values = nlist;
                filterResults.count = nlist.size();
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The adapter copies the published list, so later filtering never edits the list the
            // results came from.
            adapter.setSearchDataSet((ArrayList<GetPhoneCodeData.PhonecodeDetail>) results.values);
        }
    }

    /**
     * Keeps the full list as originalDataSet and the visible rows as searchDataSet; getCount and
     * getView read only the search set, so positions refer to the filtered rows.
     */
    public class MyBaseAdapter extends ArrayAdapter<GetPhoneCodeData.PhonecodeDetail> {
        ArrayList<GetPhoneCodeData.PhonecodeDetail> originalDataSet;
        ArrayList<GetPhoneCodeData.PhonecodeDetail> searchDataSet;
        private Filter filter;

        public MyBaseAdapter(Context context, int resource, ArrayList<GetPhoneCodeData.PhonecodeDetail> GetPhoneCodeDataSet) {
            super(context, resource, GetPhoneCodeDataSet);
            this.originalDataSet = GetPhoneCodeDataSet;    // keeping this original data set from all the source objects
            this.searchDataSet = GetPhoneCodeDataSet;    // same data set for search filtering of the list
        }

        public ArrayList<GetPhoneCodeData.PhonecodeDetail> getOriginalDataSet() {
            return originalDataSet;
        }

        public ArrayList<GetPhoneCodeData.PhonecodeDetail> getSearchDataSet() {
            return searchDataSet;
        }

        public void setSearchDataSet(ArrayList<GetPhoneCodeData.PhonecodeDetail> searchDataSet) {

            // Copying keeps the original list untouched by later filtering, which is why filtering
            // can always start again from the full set.
            this.searchDataSet = new ArrayList<GetPhoneCodeData.PhonecodeDetail>(searchDataSet);    // copying data
            notifyDataSetChanged();
        }

        /**
         * Created lazily and reused, so each keystroke goes through the same CustomFilter
         * instance.
         */
        @Override
        public Filter getFilter() {
            // instantiate filter object and return
            if (filter == null)
                filter = new CustomFilter(this);
            return filter;
        }

        @Override
        public int getCount() {
            return searchDataSet.size();
        }

        /**
         * Recycles row views through a ViewHolder tag; the click listener is set again on every
         * bind so it always refers to the row now at this position.
         */
        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            // inflate layout and other common code
            ViewHolder holder;

            if (view == null) {
                LayoutInflater inflater = mainActivity.getLayoutInflater();
                view = inflater.inflate(R.layout.row_title, parent, false);

                holder = new ViewHolder();

                holder.nameView = ((TextView) view.findViewById(R.id.row_name_textview_name));

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.nameView.setText(searchDataSet.get(position).getName());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row whose code is "91" stores phoneCode "91" and shows "+91"; the sign-up
                    // click later rereads the field, so "+91" is what gets sent.
                    phoneCode = searchDataSet.get(position).getPhone_code();
                    mEditTextPhoneCode.setText("+" + phoneCode);
                    selectedPhoneCodeIndex = position;
                    mEditorSlecetedItem.putInt("", selectedPhoneCodeIndex);
                    mEditorSlecetedItem.commit();
                    phoneCodeDialog.dismiss();
                    commonHelper.hideKeyboard(mainActivity);
                }
            });

            return view;
        }
    }

    /**
     * Caches the row's name TextView so recycled rows skip findViewById.
     */
    static class ViewHolder {
        TextView nameView;
    }

    /**
     * Sends the sign-up fields captured by the click handler; the reply goes into
     * serverResponseVO, and doInBackground returns null.
     */
    public class SignupUserExecutor extends TaskExecutor {

        protected SignupUserExecutor(Context context, Bundle bundle) {
            super(context, bundle);
        }

        @Override
        protected Object doInBackground() {
            // A code without a number is dropped, so the server never receives a country code on
            // its own.
            if (phoneNumber.equalsIgnoreCase("")) {
                phoneCode = "";
            }
            try {
                FetchSignupUserInfoService fetchSignupUserInfoService = new FetchSignupUserInfoService();
                serverResponseVO = fetchSignupUserInfoService.fetchSignupUserInformation(mainActivity, AllURL.NEW_CRM1_URL + Tags.SignupWebservice, mStringEmailIDSignup, mStringPasswordSignup, androidId, "12345", mStringFirstName, mStringLastName, phoneCode, phoneNumber, getString(R.string.device_type));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Requests a guest session for this device, sending ANDROID_ID, the literal "12345" and the
     * device type; the reply goes into serverResponseVO.
     */
    public class GuestUserExecutor extends TaskExecutor {

        protected GuestUserExecutor(Context context, Bundle bundle) {
            super(context, bundle);
        }

        @Override
        protected Object doInBackground() {
            try {
                FetchGuestUserInfoService fetchGuestUserInfoService = new FetchGuestUserInfoService();
                serverResponseVO = fetchGuestUserInfoService.fetchGuestUserInformation(mainActivity, AllURL.NEW_CRM1_URL + Tags.GuestUserWebservice, androidId, "12345", getString(R.string.device_type));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Sends a Facebook social login into serverResponseVOSocialFB; a null guestId is first
     * replaced with an empty string, so the guest argument carries guestId in both branches.
     */
    public class FacebookLoginExecutor extends TaskExecutor {

        protected FacebookLoginExecutor(Context context, Bundle bundle) {
            super(context, bundle);
        }

        @Override
        protected Object doInBackground() {
            try {
                FetchSocialLoginInfoService fetchSocialLoginInfoService = new FetchSocialLoginInfoService();
                if (guestId == null) {
                    guestId = "";
                }
                if (guestId != null) {
                    if (guestId.equalsIgnoreCase("")) {
                        serverResponseVOSocialFB = fetchSocialLoginInfoService.fetchSocialLoginInformation(mainActivity, AllURL.NEW_CRM1_URL + Tags.SocialLoginWebservice, email, deviceToken, androidId, "12345", firstName, lastName, "", socialUserId, Tags.SOCIAL_FACEBOOK, "", getString(R.string.device_type));
                    } else {
                        serverResponseVOSocialFB = fetchSocialLoginInfoService.fetchSocialLoginInformation(mainActivity, AllURL.NEW_CRM1_URL + Tags.SocialLoginWebservice, email, deviceToken, androidId, "12345", firstName, lastName, "", socialUserId, Tags.SOCIAL_FACEBOOK, guestId, getString(R.string.device_type));
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Sends a Google social login from the static social fields into serverResponseVOSocial; with
     * no social email it only shows a snackbar and leaves that field unchanged.
     */
    public class GoogleLoginExecutor extends TaskExecutor {

        protected GoogleLoginExecutor(Context context, Bundle bundle) {
            super(context, bundle);
        }

        @Override
        protected Object doInBackground() {
            try {
                FetchSocialLoginInfoService fetchSocialLoginInfoService = new FetchSocialLoginInfoService();
                if (guestId == null) {
                    guestId = "";
                }
                if (guestId != null) {
                    if (mStringSocialEmail != null && !mStringSocialEmail.equalsIgnoreCase("")) {
                        if (guestId.equalsIgnoreCase("")) {
                            serverResponseVOSocial = fetchSocialLoginInfoService.fetchSocialLoginInformation(mainActivity, AllURL.NEW_CRM1_URL + Tags.SocialLoginWebservice, mStringSocialEmail, deviceToken, androidId, "12345", mStringSocialFirstName, mStringSocialLastName, "", mStringSocialId, Tags.SOCIAL_GOOGLE, "", getString(R.string.device_type));
                        } else {
                            serverResponseVOSocial = fetchSocialLoginInfoService.fetchSocialLoginInformation(mainActivity, AllURL.NEW_CRM1_URL + Tags.SocialLoginWebservice, mStringSocialEmail, deviceToken, androidId, "12345", mStringSocialFirstName, mStringSocialLastName, "", mStringSocialId, Tags.SOCIAL_GOOGLE, guestId, getString(R.string.device_type));
                        }
                    } else {
                        Snackbar.with(mainActivity).text(language.getWecantfetchdetail()).show(mainActivity);

                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }


    /**
     * Sends email and password with the guest id; an empty guestId is sent as a single space " "
     * rather than an empty string.
     */
    public class LoginUserExecutor extends TaskExecutor {

        protected LoginUserExecutor(Context context, Bundle bundle) {
            super(context, bundle);
        }

        @Override
        protected Object doInBackground() {
            try {
                FetchLoginUserInfoService fetchSigninUserInfoService = new FetchLoginUserInfoService();
                if (guestId == null) {
                    guestId = "";
                }

                Utility.debugger("xyz login mStringGuestId..." + guestId);

                if (guestId != null) {
                    if (guestId.equalsIgnoreCase("")) {
                        Utility.debugger("xyz login URL...." + AllURL.NEW_CRM1_URL + Tags.SigninWebservice);
                        serverResponseVO = fetchSigninUserInfoService.fetchLoginUserInformation(mainActivity, AllURL.NEW_CRM1_URL + Tags.SigninWebservice, mStringEmailIDLogin, " ", mStringPasswordLogin, androidId, "12345", getString(R.string.device_type));
                    } else {
                        Utility.debugger("xyz login URL....." + AllURL.NEW_CRM1_URL + Tags.SigninWebservice);
                        serverResponseVO = fetchSigninUserInfoService.fetchLoginUserInformation(mainActivity, AllURL.NEW_CRM1_URL + Tags.SigninWebservice, mStringEmailIDLogin, guestId, mStringPasswordLogin, androidId, "12345", getString(R.string.device_type));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Requests a reset code for the sign-up email into serverResponseVO.
     */
    public class ForgotPasswordSignupExecutor extends TaskExecutor {

        protected ForgotPasswordSignupExecutor(Context context, Bundle bundle) {
            super(context, bundle);
        }

        @Override
        protected Object doInBackground() {
            try {
                FetchForgotPasswordService fetchUserForgotPasswordInfoService = new FetchForgotPasswordService();
                serverResponseVO = fetchUserForgotPasswordInfoService.forgotPassword(mainActivity, AllURL.NEW_CRM1_URL + Tags.SendCodePasswordWebservice, mStringEmailIDSignup);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Requests a reset code for the login email into serverResponseVO.
     */
    public class ForgotPasswordLoginExecutor extends TaskExecutor {

        protected ForgotPasswordLoginExecutor(Context context, Bundle bundle) {
            super(context, bundle);
        }

        @Override
        protected Object doInBackground() {
            try {
                FetchForgotPasswordService fetchUserForgotPasswordInfoService = new FetchForgotPasswordService();
                serverResponseVO = fetchUserForgotPasswordInfoService.forgotPassword(mainActivity, AllURL.NEW_CRM1_URL + Tags.SendCodePasswordWebservice, mStringEmailIDLogin);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Fetches the profile of Tags.User_Id, which signupExecute sets before starting this request.
     */
    public class ViewUserProfileExecutor extends TaskExecutor {

        protected ViewUserProfileExecutor(Context context, Bundle bundle) {
            super(context, bundle);
        }

        @Override
        protected Object doInBackground() {
            try {

                FetchViewProfileService fetchViewProfileService = new FetchViewProfileService();
                serverResponseVOUserProfile = fetchViewProfileService.fetchViewProfileInfo(mainActivity, AllURL.NEW_CRM1_URL + Tags.ViewUserProfileWebservice, Tags.User_Id);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }


    /**
     * Builds the version request against BASE_URL rather than NEW_CRM1_URL; with a stored user it
     * sends that user's email, otherwise it sends Tags.ANDROID_ID and an empty email.
     */
    public class GetVersionInfoExecutor extends TaskExecutor {

        protected GetVersionInfoExecutor(Context context, Bundle bundle) {
            super(context, bundle);
        }

        @Override
        protected Object doInBackground() {

            if (loginData != null && loginData.getData() != null && loginData.getData().getUser() != null) {
                try {

                    FetchVersionInfoService fetchVersionInfoService = new FetchVersionInfoService();
                    serverResponseVOAppVersion = fetchVersionInfoService.fetchVersionInformation(mainActivity, AllURL.BASE_URL + AllURL.API_VERSION, "", "", "", getString(R.string.device_type), loginData.getData().getUser().getApp_user_email(), Tags.ANDROID_DEVICE_NAME, screenResolution);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                try {
                    FetchVersionInfoService fetchVersionInfoService = new FetchVersionInfoService();
                    serverResponseVOAppVersion = fetchVersionInfoService.fetchVersionInformation(mainActivity, AllURL.BASE_URL + AllURL.API_VERSION, Tags.ANDROID_ID, "", "", getString(R.string.device_type), "", Tags.ANDROID_DEVICE_NAME, screenResolution);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return null;
        }
    }

    /**
     * Downloads the full currency list into serverResponseCurrency for currencyDataExecute to
     * parse.
     */
    public class CurrencyDataExecutor extends TaskExecutor {

        protected CurrencyDataExecutor(Context context, Bundle bundle) {
            super(context, bundle);
        }

        @Override
        protected Object doInBackground() {
            try {
                FetchCurrencyService fetchCurrencyService = new FetchCurrencyService();
                serverResponseCurrency = fetchCurrencyService.fetchCurrencyInfo(mainActivity, AllURL.NEW_CRM1_URL + Tags.GetAllCurrenicesWebservice, "");

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
