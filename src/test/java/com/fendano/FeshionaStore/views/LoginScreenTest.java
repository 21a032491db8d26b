/*
 * Checks the login screen's own interface without server accounts. It covers the labels and the
 * hidden toolbar at start and the storage permission request. It also covers switching between the
 * login and sign-up pages of its view flipper, the password eye toggles, and the sign-up password
 * hints that change colour while the user types. The last check covers what happens when the
 * screen comes back on top of the back stack.
 */
package com.fendano.FeshionaStore.views;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.support.v4.app.FragmentTransaction;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.fendano.FeshionaStore.R;
import com.fendano.FeshionaStore.comman.utils.ui.FloatingViewService;

import org.junit.Test;

/** Start, login and sign-up pages, password eyes, live sign-up rules, resume. */
public class LoginScreenTest extends AppTestBase {

    @Test
    public void startShowsLoginScreenWithLabelsAndAsksPermissions() throws Exception {
        launch();
        FragmentLoginScreen screen = loginScreen();
        // The toolbar stays hidden until enterApplication shows it.
        assertEquals(View.GONE, activity.toolbar.getVisibility());
        assertEquals("Login", screen.mTextViewLoginButton.getText().toString());
        assertEquals("Email", screen.layoutEmailLogin.getHint().toString());
        assertEquals("Retype password", screen.layoutConfirmPasswordSignup.getHint().toString());
        assertEquals("Forgot password?", screen.mTextViewForgotPasswordLogin.getText().toString());
        assertEquals("Sign up", screen.mTextViewSignupBottom.getText().toString());
        // Launching must request exactly the permissions listed in
        // FragmentLoginScreen.PERMISSIONS_STORAGE.
        assertArrayEquals(FragmentLoginScreen.PERMISSIONS_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void signUpAndLoginSwitchPages() throws Exception {
        launch();
        FragmentLoginScreen screen = loginScreen();
        screen.mTextViewSignupBottom.performClick();
        // The flipper's current child shows which page is active; the email layout is hidden on
        // the sign-up page and shown again on the login page.
        assertEquals(R.id.fragment_signup_linear_main, screen.viewFlipper.getCurrentView().getId());
        assertEquals(View.GONE, screen.mLinearLayoutEmail.getVisibility());
        screen.mTextViewLoginBottom.performClick();
        assertEquals(R.id.fragment_login_temp_linear_main, screen.viewFlipper.getCurrentView().getId());
        assertEquals(View.VISIBLE, screen.mLinearLayoutEmail.getVisibility());
    }

    @Test
    public void eyesShowAndHideThePasswords() throws Exception {
        launch();
        FragmentLoginScreen screen = loginScreen();
        // Each click toggles the field. The first click shows the password as plain text with the
        // blue eye drawable, and the second masks it again with the plain eye.
        screen.mCheckBoxEyesLogin.performClick();
        assertTrue(!(screen.mEditTextPasswordLogin.getTransformationMethod() instanceof PasswordTransformationMethod));
        assertEquals(R.drawable.ic_password_eye_blue, shadowOf(screen.mCheckBoxEyesLogin.getBackground()).getCreatedFromResId());
        screen.mCheckBoxEyesLogin.performClick();
        assertTrue(screen.mEditTextPasswordLogin.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(R.drawable.ic_password_eye, shadowOf(screen.mCheckBoxEyesLogin.getBackground()).getCreatedFromResId());

        // The sign-up eye toggles the sign-up password in the same way, and two clicks bring it
        // back to masked.
        screen.mCheckBoxEyes.performClick();
        assertTrue(!(screen.mEditTextPasswordSignup.getTransformationMethod() instanceof PasswordTransformationMethod));
        screen.mCheckBoxEyes.performClick();
        assertTrue(screen.mEditTextPasswordSignup.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void signupPasswordRulesShowWhileTyping() throws Exception {
        launch();
        FragmentLoginScreen screen = loginScreen();
        screen.mTextViewSignupBottom.performClick();
        // A five-letter password turns the hint red, and "long enough" turns it back to the grey
        // text colour.
        screen.mEditTextPasswordSignup.setText("short");
        assertEquals(Color.RED, screen.mTextViewErrorPasswordSignup.getCurrentTextColor());
        screen.mEditTextPasswordSignup.setText("long enough");
        assertEquals(activity.getResources().getColor(R.color.text_grey_color), screen.mTextViewErrorPasswordSignup.getCurrentTextColor());

        // A confirmation that differs by one letter shows "Password not match" in red, and a
        // matching one turns it black.
        screen.mEditTextConfirmPasswordSignup.setText("long enougx");
        assertEquals(View.VISIBLE, screen.mTextViewErrorConfirmPasswordSignup.getVisibility());
        assertEquals("Password not match", screen.mTextViewErrorConfirmPasswordSignup.getText().toString());
        assertEquals(Color.RED, screen.mTextViewErrorConfirmPasswordSignup.getCurrentTextColor());
        screen.mEditTextConfirmPasswordSignup.setText("long enough");
        assertEquals(Color.BLACK, screen.mTextViewErrorConfirmPasswordSignup.getCurrentTextColor());
    }

    @Test
    public void comingBackOnTopHidesToolbarAndStopsFloatingView() throws Exception {
        launch();
        // Pushing FragmentCart adds a back-stack entry, so the later pop lowers the count and
        // MainActivity's listener looks at the screen it uncovers.
        activity.addFragment(new FragmentCart(), true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, "cart");
        idle();
        // The toolbar is shown by hand so the pop has something to hide.
        activity.toolbar.setVisibility(View.VISIBLE);
        // Drains services stopped earlier, so the next stopped service read after the pop is the
        // one the pop caused.
        while (shadowOf(activity.getApplication()).getNextStoppedService() != null) {
        }
        activity.getSupportFragmentManager().popBackStack();
        idle();
        assertTrue(top() instanceof FragmentLoginScreen);
        assertEquals(View.GONE, activity.toolbar.getVisibility());
        // Coming back on top must hide the toolbar again and stop FloatingViewService.
        assertEquals(FloatingViewService.class.getName(), shadowOf(activity.getApplication()).getNextStoppedService().getComponent().getClassName());
    }
}
