/*
 * Stateless helpers for activities and views: a screen size text, soft keyboard show and hide, an
 * error label, a network check and an e-mail pattern test. PostParseGet calls check_Internet
 * before each request, so its answer decides whether a post is attempted.
 */
package com.fendano.FeshionaStore.comman.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

public class CommonHelper {

    public String getScreenResolution(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Joins the pixel width and height of the default display with "x", so 1080 and 1920 give
        // "1080x1920".
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    public void showKeyboard(Activity activity, EditText editText) {
        // Requests focus first so that the input method has this field to attach to.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With nothing focused there is no window token to pass, so the call does nothing.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void showError(TextView textView, int visibility, String text) {
        textView.setVisibility(visibility);
        textView.setText(text);
    }

    public boolean check_Internet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Returns false when there is no active network or when it is not yet connected.
        return info != null && info.isConnected();
    }

    public boolean isValidEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
