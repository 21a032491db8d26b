/*
 * Base for the Robolectric tests. Once per class it starts the store server as a python3 process
 * on a free local port with a fresh users file, and before each test it points the app's static
 * URLs at that server. Tests call launch() to build a MainActivity, then use waitFor, which
 * alternately runs the main looper and sleeps, to wait for background loaders to post their
 * results. top() and loginScreen() read the fragment currently in the activity's container.
 */
package com.fendano.FeshionaStore.views;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.fendano.FeshionaStore.R;
import com.fendano.FeshionaStore.comman.utils.AllURL;
import com.fendano.FeshionaStore.controllers.MainActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.concurrent.Callable;

/** Starts the store server replacement (stubs/) for a test class and the app from MainActivity. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Shared by every test in the class, so users created in one test are seen by the tests after
     * it.
     */
    static Process server;
    static int port;
    MainActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 asks the system for a free port; the socket is closed again so that the server
        // can bind that port.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // A new temporary directory for each class gives every class its own users file, and the
        // server's output goes to server.log beside it.
        File users = new File(Files.createTempDirectory("store").toFile(), "users.json");
        server = new ProcessBuilder("python3", "stubs/store_server.py", "--port", "" + port, "--users", users.getPath())
                .redirectErrorStream(true).redirectOutput(new File(users.getParent(), "server.log")).start();
        // Polls up to 100 times, 50 ms apart, which is about five seconds; if the server never
        // listens, no error is raised here.
        for (int i = 0; i < 100 && !isListening(); i++) {
            Thread.sleep(50);
        }
    }

    private static boolean isListening() {
        try (java.net.Socket socket = new java.net.Socket("127.0.0.1", port)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @AfterClass
    public static void stopServer() {
        server.destroy();
    }

    @Before
    public void pointAtServer() {
        // Runs before each test and undoes static changes a test may make, such as the closed-port
        // URL or a social email.
        AllURL.BASE_URL = "http://localhost:" + port + "/";
        AllURL.NEW_CRM1_URL = AllURL.BASE_URL + "crm/";
        FragmentLoginScreen.mStringSocialEmail = "";
    }

    /** Starts the app and waits for the currency call that the login screen makes when shown. */
    MainActivity launch() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The login screen starts its currency loader when it is shown. Waiting for its loaders to
        // finish keeps that answer from arriving in the middle of a test.
        waitFor(() -> !loginScreen().getLoaderManager().hasRunningLoaders());
        return activity;
    }

    SharedPreferences prefs(String name) {
        return activity.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    FragmentLoginScreen loginScreen() {
        return (FragmentLoginScreen) top();
    }

    Fragment top() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.activity_main_container);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, while the loaders work in the background. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Runs up to 500 rounds with 20 ms sleeps, so it waits at least ten seconds. The final
        // assertTrue fails with "timed out" if the condition still does not hold.
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.call());
    }

    /** Waits for the loaders to finish, then for a snackbar, and gives its text. */
    String waitForSnackbar() throws Exception {
        waitFor(() -> snackbarText() != null);
        return snackbarText();
    }

    String snackbarText() {
        // Looks up the design library's snackbar text view in the whole window; a null result
        // means no snackbar is showing.
        TextView text = activity.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }
}
