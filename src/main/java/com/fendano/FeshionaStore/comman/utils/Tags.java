/*
 * Collects shared string constants: web service names, preference file names and keys, bundle
 * keys, and a few process-wide values for the current user and device. Nothing here is computed
 * except ANDROID_DEVICE_NAME. The public non-final fields start as empty strings or "$" and are
 * shared by the whole process, so any code that sets one changes it for every reader.
 */
package com.fendano.FeshionaStore.comman.utils;

import android.os.Build;

public class Tags {

    // web services, under AllURL.NEW_CRM1_URL
    public static final String SigninWebservice = "signin";
    public static final String SignupWebservice = "signup";
    public static final String GuestUserWebservice = "guest_user";
    public static final String SocialLoginWebservice = "social_login";
    public static final String SendCodePasswordWebservice = "send_code";
    public static final String ViewUserProfileWebservice = "view_profile";
    public static final String GetAllCurrenicesWebservice = "get_all_currencies";

    public static final String SOCIAL_FACEBOOK = "facebook";
    public static final String SOCIAL_GOOGLE = "google";

    // shared preference files and keys
    public static final String TAG_SHARED_PREFERENCE_INTRO = "SHARED_PREFRENCE_INTRO";
    /**
     * These strings are preference file or key names, so changing one makes the app read a
     * different, empty entry instead of the stored one.
     */
    public static final String TAG_SHARED_PREFERENCE_APP_THEME = "SHARED_PREFRENCE_APP_THEME";
    public static final String TAG_SHARED_PREFERENCE_LOGIN = "SHARED_PREFRENCE_LOGIN";
    public static final String TAG_SHARED_PREFERENCE_EMAIL = "SHARED_PREFRENCE_EMAIL";
    public static final String TAG_SHARED_LOGIN_PREF = "SHARED_LOGIN_PREF";
    public static final String TAG_SHARED_PREFERENCE_SUPPLIER_ID = "SHARED_PREFRENCE_SUPPLIER_ID";
    public static final String TAG_SHARED_PREFERENCE_GROUP_ID = "SHARED_PREFRENCE_GROUP_ID";
    public static final String THEME = "theme";
    public static final String TAG_GUEST_LOGIN = "guest_login";
    public static final String REG_ID = "reg_id";
    public static final String TAG_USER_ID = "user_id";
    public static final String TAG_EMAIL_ID = "email_id";
    public static final String TAG_PASSWORD = "password";
    public static final String TAG_DEVICE_ID_PREF = "device_id";
    public static final String TAG_SUP_ID = "supplier_id";
    public static final String TAG_SUP_NAME = "supplier_name";
    public static final String GROUP_ID = "group_id";
    public static final String BACK_FLAG_NEW = "back_flag_new";

    // bundle keys
    public static final String GUEST_INTENT = "guest_intent";
    /**
     * Bundle keys must be the same string on the side that puts a value and the side that reads
     * it.
     */
    public static final String IS_FROM_MIDDLE = "is_from_middle";
    public static final String GUEST_ACTIVE = "guest_active";
    public static final String PHONE_CODE = "phone_code";
    public static final String COUNTRY_PHONE_CODE = "country_phone_code";
    public static final String KEY = "key";

    /**
     * Fixed values that are not read from any server or preference here.
     */
    public static final String GUEST_USER_NAME = "Guest";
    public static final String SUPPLIER_ID = "1";
    /**
     * Built once at class load by joining Build.MANUFACTURER and Build.MODEL with one space.
     */
    public static final String ANDROID_DEVICE_NAME = Build.MANUFACTURER + " " + Build.MODEL;

    // the signed-in user and the device, set at run time
    public static String ANDROID_ID = "";
    /**
     * Empty until set at run time; as statics they are lost when the process ends and have to be
     * set again.
     */
    public static String mStringGCMID = "";
    public static String User_Id = "";
    public static String User_name = "";
    public static String Email_Id = "";
    /**
     * Starts as "$" and, being non-final, can be replaced at run time.
     */
    public static String LABEL_DOLLAR_SIGN = "$";
}
