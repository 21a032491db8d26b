package com.fendano.FeshionaStore.views;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;

public class LoginScreenTest extends AppTestBase {

    @Test
    public void startShowsLoginScreenWithLabelsAndAsksPermissions() {
        launch();
        FragmentLoginScreen screen = loginScreen();
        assertEquals(View.GONE, activity.toolbar.getVisibility());
        assertEquals("Login", screen.mTextViewLoginButton.getText().toString());
        assertEquals("Email", screen.layoutEmailLogin.getHint().toString());
        assertEquals("Forgot password?", screen.mTextViewForgotPasswordLogin.getText().toString());
        assertArrayEquals(FragmentLoginScreen.PERMISSIONS_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }
}
