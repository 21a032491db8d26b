/*
 * Shows two argument values on separate lines: first the value stored under the app_name string
 * used as a key, then the phone code, which the tests see as the email and the phone. Arguments
 * must be set before the view is created, and a missing key shows as the text null.
 */
package com.fendano.FeshionaStore.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendano.FeshionaStore.R;
import com.fendano.FeshionaStore.comman.utils.Tags;

/**
 * The forgot-password code screen; here it shows the email and phone it was handed.
 */
public class FragmentVerificationForgotPassword extends CartFragments {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_screen, container, false);
        ((TextView) view.findViewById(R.id.fragment_screen_textview)).setText(getArguments().getString(getString(R.string.app_name)) + "\n" + getArguments().getString(Tags.PHONE_CODE));
        return view;
    }

    @Override
    public void doWork() {
    }
}
