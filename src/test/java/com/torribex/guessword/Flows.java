package com.torribex.guessword;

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
import android.widget.TextView;

import com.itwonder.xuebacz.R;
import com.sun.net.httpserver.HttpServer;
import com.torribex.guessword.db.DataBaseOption;
import com.torribex.guessword.ui.Constants;
import com.torribex.guessword.ui.MainActivity;
import com.torribex.guessword.ui.MeunActivity;
import com.torribex.guessword.ui.SplashActivity;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The app's own paths from its launcher activity, shared by the tests. */
final class Flows {
    static final int[] MODE_BUTTONS = {R.id.buttonCao, R.id.buttonLi, R.id.buttonJiaguwen, R.id.buttonZimi};

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Clears the app's static state, which outlives a test in Robolectric's sandbox. */
    static void reset() {
        DataBaseOption.list.clear();
        DataBaseOption.list1.clear();
        DataBaseOption.listId.clear();
        DataBaseOption.listStars.clear();
        DataBaseOption.listpuzzlecontent.clear();
        DataBaseOption.listpuzzleanswer.clear();
        DataBaseOption.listpuzzleanalysis.clear();
        DataBaseOption.listpuzzleid.clear();
        DataBaseOption.listpuzzlestar.clear();
        Constants.HP = "";
        Constants.VIVO_MUID = "";
    }

    static SharedPreferences prefs(String name) {
        return app().getSharedPreferences(name, 0);
    }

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
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
        if (!done.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    static ActivityController<SplashActivity> launch() {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return Robolectric.buildActivity(SplashActivity.class, launch).setup();
    }

    static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    static <T extends Activity> ActivityController<T> start(Class<T> cls, Intent intent) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** A later launch (consent stored): waits out the splash and opens the menu it starts. */
    static ActivityController<MeunActivity> menu(boolean needLogin) {
        prefs("crazy").edit().putBoolean("isFirst", false).commit();
        launch();
        idleFor(1500);
        Intent intent = nextStarted();
        if (!needLogin) {
            intent.removeExtra("needLogin");
        }
        return start(MeunActivity.class, intent);
    }

    static MainActivity game(int flag) {
        menu(false).get().findViewById(MODE_BUTTONS[flag - 1]).performClick();
        return start(MainActivity.class, nextStarted()).get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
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
            if (b.getVisibility() == View.VISIBLE && b.getText().toString().equals(word)) {
                return b;
            }
        }
        throw new AssertionError("no candidate " + word);
    }

    /** A visible candidate whose character is not in the answer. */
    static Button wrongCandidate(Activity game, String answer) {
        for (Button b : buttons(game, R.id.gridview)) {
            if (b.getVisibility() == View.VISIBLE && !answer.contains(b.getText())) {
                return b;
            }
        }
        throw new AssertionError("no wrong candidate");
    }

    static void answer(Activity game, String answer) {
        for (char c : answer.toCharArray()) {
            candidate(game, c + "").performClick();
        }
    }

    /** A server on this machine that the JVM's standard proxy settings point every HTTP call at. */
    static HttpServer proxyServer(int status, String body) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Date", "Sun, 07 Jun 2026 12:00:00 GMT");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return server;
    }

    static void stop(HttpServer server) {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }
}
