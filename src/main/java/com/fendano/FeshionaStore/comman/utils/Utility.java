/*
 * Sends a debug message to the Android log under the app's tag.
 */
package com.fendano.FeshionaStore.comman.utils;

import android.util.Log;

public class Utility {

    public static void debugger(String message) {
        Log.d("FeshionaStore", message);
    }
}
