/*
 * Puts the cart title into the shared fragment_screen layout. Its doWork does nothing, so
 * MainActivity's back-stack listener has no effect when this screen comes back on top.
 */
package com.fendano.FeshionaStore.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendano.FeshionaStore.R;

/**
 * The cart screen; here it shows its title.
 */
public class FragmentCart extends CartFragments {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passes false for attachToRoot because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_screen, container, false);
        ((TextView) view.findViewById(R.id.fragment_screen_textview)).setText(R.string.cart_title);
        return view;
    }

    @Override
    public void doWork() {
    }
}
