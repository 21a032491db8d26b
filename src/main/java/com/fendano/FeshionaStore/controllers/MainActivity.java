/*
 * Hosts every screen in one fragment container and starts on the login screen. onCreate adds the
 * login screen without a back-stack entry and runs its currency fetch, and addFragment swaps
 * screens. A back-stack listener calls doWork on a CartFragments screen that a pop uncovers.
 * clearBackStack and its two aliases empty the back stack, and enterApplication also removes the
 * root screen and shows the toolbar.
 */
package com.fendano.FeshionaStore.controllers;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.fendano.FeshionaStore.R;
import com.fendano.FeshionaStore.views.CartFragments;
import com.fendano.FeshionaStore.views.FragmentLoginScreen;

/**
 * The launcher: shows the login screen in its fragment container. The shop's other screens are not in this code.
 */
public class MainActivity extends AppCompatActivity {

    public Toolbar toolbar;
    /**
     * Back-stack size seen at the last listener call; a smaller new count means entries were
     * popped.
     */
    private int backStackCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar = (Toolbar) findViewById(R.id.activity_main_toolbar);
        setSupportActionBar(toolbar);

        final FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                int count = fragmentManager.getBackStackEntryCount();
                Fragment top = fragmentManager.findFragmentById(R.id.activity_main_container);
                // Only pops run doWork, because pushes raise the count. Example: one entry is
                // popped, so the count goes from 1 to 0; 0 < 1, so an uncovered CartFragments
                // screen gets doWork.
                if (count < backStackCount && top instanceof CartFragments) {
                    ((CartFragments) top).doWork();
                }
                backStackCount = count;
            }
        });

        // When the activity is recreated, the fragment manager restores the container itself, so
        // the login screen is added only on a fresh start.
        if (savedInstanceState == null) {
            FragmentLoginScreen loginScreen = new FragmentLoginScreen();
            addFragment(loginScreen, false, FragmentTransaction.TRANSIT_NONE, loginScreen.getClass().getName());
            // Runs the replace now, so the screen is already in the activity when
            // currencyDataExecute is called on it.
            fragmentManager.executePendingTransactions();
            loginScreen.currencyDataExecute();
        }
    }

    public void addFragment(Fragment fragment, boolean addToBackStack, int transition, String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setTransition(transition);
        // replace leaves exactly one fragment in the container, and the same tag also names the
        // back-stack entry.
        transaction.replace(R.id.activity_main_container, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        // Allows a commit after state has been saved, but such a commit is lost if the activity is
        // later recreated.
        transaction.commitAllowingStateLoss();
    }

    /** Pops the whole back stack once the caller is done (the caller may be a fragment that the pop removes). */
    public void clearBackStack() {
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry; the pop itself runs
        // asynchronously.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    public void clearBackStackZero() {
        clearBackStack();
    }

    public void removeAllBackFragments() {
        clearBackStack();
    }

    /** Leaves the login screen for the shop and shows the app's toolbar. */
    public void enterApplication() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        clearBackStack();
        // Applies the pending pops now, so findFragmentById sees the root screen, which was added
        // without a back-stack entry and outlives them.
        fragmentManager.executePendingTransactions();
        Fragment current = fragmentManager.findFragmentById(R.id.activity_main_container);
        if (current != null) {
            // commitNow empties the container at once; the tests expect no fragment to be left
            // after entering the application.
            fragmentManager.beginTransaction().remove(current).commitNowAllowingStateLoss();
        }
        toolbar.setVisibility(View.VISIBLE);
    }

    public void enterLoginFromGuest() {
        enterApplication();
    }
}
