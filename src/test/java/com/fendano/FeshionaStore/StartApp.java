/*
 * Launches MainActivity through Robolectric, waits a second and then runs the main looper so that
 * results posted by background work are applied. It then prints the visible view tree: text inputs
 * as [hint] text, other non-empty texts as they are, and content descriptions in parentheses.
 */
package com.fendano.FeshionaStore;

import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendano.FeshionaStore.controllers.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * The app's start under Robolectric, its host here: launches MainActivity against the store server
 * replacement on this machine and prints what the login screen shows. Run as the README says.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The sleep gives background threads time to finish, and idle then runs the callbacks they
        // posted to the main looper.
        Thread.sleep(1000);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A hidden view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextInputLayout) {
            System.out.println("[" + ((TextInputLayout) view).getHint() + "] " + ((TextInputLayout) view).getEditText().getText());
            // Returns without visiting the children, so the EditText inside the layout is not
            // printed a second time.
            return;
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view.getContentDescription() != null) {
            System.out.println("(" + view.getContentDescription() + ")");
        }
        if (view instanceof ViewGroup) {
            // Walks the children depth-first, so lines come out in layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
