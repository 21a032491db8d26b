/*
 * Wraps a view's existing click listener so that a click coming less than WATCH_PERIOD
 * milliseconds after the last accepted one is dropped. guard reads the listener already on the
 * view by reflection and replaces it with the throttling wrapper, so it must run after
 * setOnClickListener. If no listener is set or the reflection fails, the view is left unchanged.
 */
package com.fendano.FeshionaStore.comman.utils;

import android.os.SystemClock;
import android.view.View;

import java.lang.reflect.Field;

/**
 * Keeps a view's click listener but ignores a click that comes too soon after the last one.
 */
public class ClickGuard {

    public static final long WATCH_PERIOD = 1000;

    public static void guard(final View view) {
        final View.OnClickListener listener = getListener(view);
        if (listener == null) {
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            // Starting at minus WATCH_PERIOD lets the first click through: at elapsedRealtime 500,
            // 500 - (-1000) = 1500, which is at least 1000.
            private long lastClick = -WATCH_PERIOD;

            @Override
            public void onClick(View v) {
                long now = SystemClock.elapsedRealtime();
                // Only an accepted click moves lastClick. With clicks at 2000, 2600 and 3100 ms,
                // the second is dropped and the third passes, 1100 ms after the first.
                if (now - lastClick >= WATCH_PERIOD) {
                    lastClick = now;
                    listener.onClick(v);
                }
            }
        });
    }

    // the platform keeps a view's click listener in View.mListenerInfo.mOnClickListener
    private static View.OnClickListener getListener(View view) {
        try {
            Field infoField = View.class.getDeclaredField("mListenerInfo");
            infoField.setAccessible(true);
            Object info = infoField.get(view);
            if (info == null) {
                return null;
            }
            Field listenerField = info.getClass().getDeclaredField("mOnClickListener");
            listenerField.setAccessible(true);
            return (View.OnClickListener) listenerField.get(info);
        } catch (Exception e) {
            return null;
        }
    }
}
