package com.fendano.FeshionaStore.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendano.FeshionaStore.R;
import com.fendano.FeshionaStore.comman.utils.Tags;

/**
 * The account verification screen; here it shows the email (or, after sign-up, the phone code) it verifies.
 */
public class FragmentVerification extends CartFragments {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_screen, container, false);
        String email = getArguments().getString(Tags.KEY);
        ((TextView) view.findViewById(R.id.fragment_screen_textview)).setText(email != null ? email : getArguments().getString(Tags.PHONE_CODE));
        return view;
    }

    @Override
    public void doWork() {
    }
}
