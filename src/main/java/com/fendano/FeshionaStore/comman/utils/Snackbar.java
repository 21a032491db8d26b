/*
 * Wraps the design library Snackbar in a minimal builder: with creates an instance, text sets the
 * message, and show posts the display to the activity's UI thread. The message is anchored on the
 * content view and shown for LENGTH_LONG.
 */
package com.fendano.FeshionaStore.comman.utils;

import android.app.Activity;
import android.content.Context;

/**
 * Shows a message through the design library's Snackbar, on the main thread whichever thread asks.
 */
public class Snackbar {

    private String text = "";

    public static Snackbar with(Context context) {
        // The context is not used; each call gives a new instance with an empty message.
        return new Snackbar();
    }

    public Snackbar text(String text) {
        this.text = text;
        return this;
    }

    public void show(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // text is read when the runnable runs, so the message shown is the value held at
                // that moment.
                android.support.design.widget.Snackbar.make(activity.findViewById(android.R.id.content), text,
                        android.support.design.widget.Snackbar.LENGTH_LONG).show();
            }
        });
    }
}
