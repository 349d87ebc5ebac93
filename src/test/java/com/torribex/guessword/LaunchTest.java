/*
 * Checks the splash screen's first-run consent flow and what a stored consent changes. The tests
 * look at whether the dialog shows and what agreeing or declining stores in the crazy preferences.
 * They also check whether SDK start-up is logged, whether the ad manager is initialized, and when
 * the menu opens. setUp clears the app's static state and the ad manager singleton so each test
 * starts fresh.
 */
package com.torribex.guessword;

import static com.torribex.guessword.Flows.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.itwonder.xuebacz.R;
import com.torribex.guessword.ui.MeunActivity;
import com.torribex.guessword.ui.SplashActivity;
import com.torribex.guessword.ui.WebActivity;
import com.vivo.mobilead.manager.VivoAdManager;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() throws Exception {
        reset();
        // The singleton sits in a static field that outlives a test, so nulling it makes isInit
        // reflect only the current test's start-up.
        Field instance = VivoAdManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static TextView consentView(Dialog dialog, int id) {
        return (TextView) dialog.findViewById(id);
    }

    private static boolean privacyAgreed() {
        // SDK start-up is visible only through its log, so this scans the tag's messages for the
        // agreed line.
        return ShadowLog.getLogsForTag("VivoUnionSDK").stream().anyMatch(log -> log.msg.equals("privacy agreed"));
    }

    @Test
    public void firstLaunchShowsConsentThatBackAndOutsideTapCannotDismiss() {
        launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app().getString(R.string.xieyi_content),
                consentView(dialog, R.id.diy_dialog_msg).getText().toString());
        // Neither back nor an outside tap may close the dialog, and pressing back confirms it
        // stays showing.
        assertFalse(shadowOf(dialog).isCancelable());
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void consentLinksOpenTheAgreementAndThePolicy() {
        launch();
        TextView msg = consentView(ShadowDialog.getLatestDialog(), R.id.diy_dialog_msg);
        Spanned text = (Spanned) msg.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // Exactly two links, in text order: the agreement, then the policy, each spanning its
        // bracketed title.
        assertEquals(2, links.length);
        String[] titles = {"服务协议", "隐私政策"};
        for (int i = 0; i < 2; i++) {
            assertEquals("《" + titles[i] + "》",
                    text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString());
            // The click starts WebActivity with the same title extra that WebActivity uses to pick
            // its document.
            links[i].onClick(msg);
            Intent intent = nextStarted();
            assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(titles[i], intent.getStringExtra("title"));
        }
    }

    @Test
    public void agreeStoresConsentStartsTheSdksAndOpensTheMenuAfterADelay() {
        SplashActivity splash = launch().get();
        // Clearing the log first means privacyAgreed sees only what the agree click produced.
        ShadowLog.clear();
        consentView(ShadowDialog.getLatestDialog(), R.id.diy_dialog_ok).performClick();
        assertFalse(prefs("crazy").getBoolean("isFirst", true));
        assertTrue(privacyAgreed());
        assertTrue(VivoAdManager.getInstance().isInit());
        // The menu starts between 1400 and 1500 ms: nothing at 1400 ms, the menu 100 ms later.
        idleFor(1400);
        assertNull(nextStarted());
        idleFor(100);
        Intent intent = nextStarted();
        assertEquals(MeunActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("needLogin", false));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void declineClosesWithoutStoringSoTheDialogShowsAgain() {
        SplashActivity splash = launch().get();
        consentView(ShadowDialog.getLatestDialog(), R.id.diy_dialog_cancle).performClick();
        assertTrue(splash.isFinishing());
        // Declining writes nothing, so isFirst is absent rather than false and no delayed menu
        // follows.
        assertFalse(prefs("crazy").contains("isFirst"));
        idleFor(2000);
        assertNull(nextStarted());
        launch();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void laterLaunchReportsStoredConsentAndGoesStraightToTheMenu() {
        prefs("crazy").edit().putBoolean("isFirst", false).commit();
        ShadowLog.clear();
        ((App) app()).onCreate();
        assertTrue(privacyAgreed());
        launch();
        assertNull(ShadowDialog.getLatestDialog());
        idleFor(1500);
        assertEquals(MeunActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void leavingOrRecreatingTheSplashDuringItsDelayOpensNoExtraMenu() {
        prefs("crazy").edit().putBoolean("isFirst", false).commit();
        ActivityController<SplashActivity> splash = launch();
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        idleFor(1500);
        // Backing out and destroying the splash cancels its pending start, so no menu appears
        // after the full delay.
        assertNull(nextStarted());
        launch().recreate();
        idleFor(1500);
        // A recreated splash starts exactly one menu: the first read finds it and the second finds
        // none.
        assertNotNull(nextStarted());
        assertNull(nextStarted());
    }

    @Test
    public void webActivityShowsTheTitledDocumentAndBackClosesIt() throws Exception {
        String[][] docs = {{"服务协议", "service.html"}, {"隐私政策", "privacy.html"}};
        for (String[] doc : docs) {
            Intent intent = new Intent(app(), WebActivity.class).putExtra("title", doc[0]);
            WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
            assertEquals(doc[0], web.getTitle().toString());
            // WebActivity sets the WebView as its whole content, so it is the content frame's only
            // child.
            WebView webView = (WebView) ((android.view.ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals("file:///android_asset/" + doc[1], shadowOf(webView).getLastLoadedUrl());
            try (InputStream in = app().getAssets().open(doc[1])) {
                // The asset itself carries the title as a heading, so the title shown and the
                // document loaded match.
                assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h2>" + doc[0] + "</h2>"));
            }
            web.onBackPressed();
            assertTrue(web.isFinishing());
        }
    }
}
