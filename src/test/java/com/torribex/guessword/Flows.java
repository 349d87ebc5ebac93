/*
 * Helpers that drive the app through its real screens under Robolectric for the test classes. The
 * paths build on each other: launch opens the splash from the launcher intent, menu stores consent
 * and follows the splash into the menu, and game taps a mode button there and opens the game it
 * starts. Preferences live in files named like their key. Main-looper work runs only when these
 * helpers idle it. proxyServer answers the app's HTTP calls until stop undoes its settings.
 */
package com.torribex.guessword;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.itwonder.xuebacz.R;
import com.torribex.guessword.db.DataBaseOption;
import com.torribex.guessword.ui.Constants;
import com.torribex.guessword.ui.MainActivity;
import com.torribex.guessword.ui.MeunActivity;
import com.torribex.guessword.ui.SplashActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The app's own paths from its launcher activity, shared by the tests. */
final class Flows {
    /**
     * Indexed by mode flag minus one, so flags 1 to 4 select that mode's button.
     */
    static final int[] MODE_BUTTONS = {R.id.buttonCao, R.id.buttonLi, R.id.buttonJiaguwen, R.id.buttonZimi};

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Clears the app's static state, which outlives a test in Robolectric's sandbox. */
    static void reset() {
        DataBaseOption.listwordname.clear();
        DataBaseOption.listwordpath.clear();
        DataBaseOption.listId.clear();
        DataBaseOption.listStars.clear();
        DataBaseOption.listpuzzlecontent.clear();
        DataBaseOption.listpuzzleanswer.clear();
        DataBaseOption.listpuzzleanalysis.clear();
        DataBaseOption.listpuzzleid.clear();
        DataBaseOption.listpuzzlestar.clear();
        // Tests watch these two fields to see when the menu's network and sign-in work has
        // finished, so they start every test empty.
        Constants.HP = "";
        Constants.VIVO_MUID = "";
    }

    static SharedPreferences prefs(String name) {
        return app().getSharedPreferences(name, 0);
    }

    /**
     * The value goes into a preferences file named like its key, which is how coins reads it back.
     * commit finishes the write before the next activity reads it.
     */
    static void store(String name, int value) {
        prefs(name).edit().putInt(name, value).commit();
    }

    static int coins() {
        return prefs("mCurrentCoins").getInt("mCurrentCoins", 0);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Idles the main looper until a worker thread's answer has been handled, or fails. */
    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of a 25 ms sleep, about five seconds. Idling between sleeps runs
        // whatever the worker thread posted back to the main looper.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
        if (!done.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    static ActivityController<SplashActivity> launch() {
        // The launch intent comes from the manifest, so the splash receives the same intent a real
        // launch would give it.
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return Robolectric.buildActivity(SplashActivity.class, launch).setup();
    }

    static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    static <T extends Activity> ActivityController<T> start(Class<T> cls, Intent intent) {
        // Fails the test if the intent names a different activity, before building the expected
        // one from it.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** A later launch (consent stored): waits out the splash and opens the menu it starts. */
    static ActivityController<MeunActivity> menu(boolean needLogin) {
        // isFirst false in the crazy file counts as consent already given, so the splash shows no
        // dialog.
        prefs("crazy").edit().putBoolean("isFirst", false).commit();
        launch();
        // 1500 ms covers the splash's delay, which LaunchTest finds to end between 1400 and 1500
        // ms.
        idleFor(1500);
        Intent intent = nextStarted();
        if (!needLogin) {
            // Dropping needLogin opens the menu without the sign-in that menu(true) tests
            // exercise.
            intent.removeExtra("needLogin");
        }
        return start(MeunActivity.class, intent);
    }

    static ActivityController<MainActivity> game(int flag) {
        // The click loads the mode's rows into DataBaseOption's static lists and starts
        // MainActivity, whose intent start then checks.
        menu(false).get().findViewById(MODE_BUTTONS[flag - 1]).performClick();
        return start(MainActivity.class, nextStarted());
    }

    static void setField(Object target, String name, int value) throws Exception {
        java.lang.reflect.Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.setInt(target, value);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The resource a view shows: an ImageView's image, else its background. */
    static int drawable(View view) {
        // An ImageView without a drawable falls back to its background, like any other view.
        boolean src = view instanceof ImageView && ((ImageView) view).getDrawable() != null;
        return shadowOf(src ? ((ImageView) view).getDrawable() : view.getBackground()).getCreatedFromResId();
    }

    static List<Button> buttons(Activity activity, int parentId) {
        ViewGroup parent = activity.findViewById(parentId);
        List<Button> buttons = new ArrayList<Button>();
        for (int i = 0; i < parent.getChildCount(); i++) {
            buttons.add((Button) parent.getChildAt(i));
        }
        return buttons;
    }

    static Button candidate(Activity game, String word) {
        for (Button b : buttons(game, R.id.gridview)) {
            // Only visible buttons count, because a used candidate is hidden rather than removed.
            if (b.getVisibility() == View.VISIBLE && b.getText().toString().equals(word)) {
                return b;
            }
        }
        throw new AssertionError("no candidate " + word);
    }

    /** A visible candidate whose character is not in the answer. */
    static Button wrongCandidate(Activity game, String answer) {
        for (Button b : buttons(game, R.id.gridview)) {
            // A candidate counts as wrong when its text appears nowhere in answer.
            if (b.getVisibility() == View.VISIBLE && !answer.contains(b.getText())) {
                return b;
            }
        }
        throw new AssertionError("no wrong candidate");
    }

    static void answer(Activity game, String answer) {
        for (char c : answer.toCharArray()) {
            // Characters are tapped in order, so they fill the slots left to right. A character
            // with no visible candidate fails the test.
            candidate(game, c + "").performClick();
        }
    }

    /** A server on this machine that the JVM's standard proxy settings point every HTTP call at. */
    static ServerSocket proxyServer(int status, String body) throws IOException {
        // Port 0 lets the system pick a free loopback port, which is then published as the proxy
        // port.
        ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket socket = server.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), UTF_8));
                    String line;
                    // Reads up to the blank line that ends the request headers. Any request body
                    // is left unread.
                    while ((line = in.readLine()) != null && !line.isEmpty()) {
                    }
                    byte[] bytes = body.getBytes(UTF_8);
                    OutputStream out = socket.getOutputStream();
                    // Content-Length counts UTF-8 bytes, not characters. With Connection: close
                    // and the socket closing after the body, the client knows the response is
                    // complete.
                    out.write(("HTTP/1.1 " + status + " Answer\r\nDate: Sun, 07 Jun 2026 12:00:00 GMT\r\n"
                            + "Content-Length: " + bytes.length + "\r\nConnection: close\r\n\r\n").getBytes(UTF_8));
                    out.write(bytes);
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        });
        // A daemon thread, so a server left open does not keep the JVM alive.
        thread.setDaemon(true);
        thread.start();
        // These properties route plain http URLs through the default proxy selector. https URLs
        // use their own properties.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getLocalPort()));
        return server;
    }

    static void stop(ServerSocket server) throws IOException {
        // The properties are cleared first, so later calls stop going to the closed port. Closing
        // the socket makes the pending accept throw, which ends the loop.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.close();
    }
}
