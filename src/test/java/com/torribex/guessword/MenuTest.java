/*
 * Drives the menu screen reached through the splash. It covers sign-in after the online parameters
 * arrive from proxyServer's canned answer, the settings switches and the MusicService they start
 * and stop, and the help and exit panels. It also follows the outgoing links and the mode buttons.
 * Dialogs are found through Robolectric's latest-dialog shadows, so each step reads whichever
 * dialog the previous click opened.
 */
package com.torribex.guessword;

import static com.torribex.guessword.Flows.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.itwonder.xuebacz.R;
import com.torribex.guessword.db.DataBaseOption;
import com.torribex.guessword.music.MusicService;
import com.torribex.guessword.ui.AchieveActivity;
import com.torribex.guessword.ui.Constants;
import com.torribex.guessword.ui.MainActivity;
import com.torribex.guessword.ui.MeunActivity;
import com.torribex.guessword.ui.WebActivity;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Before
    public void setUp() {
        reset();
    }

    private static AlertDialog alert() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Idling after the click runs anything it posted to the main looper before the test looks
     * again.
     */
    private static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        idle();
    }

    @Test
    public void onlineParamsSetHpThenSignInKeepsTheAccountId() throws Exception {
        // Every HTTP call gets 200 with hp set to "5". Waiting for Constants.HP to change shows
        // the answer was parsed before the sign-in question is checked.
        java.net.ServerSocket server = proxyServer(200, "{\"hp\":\"5\"}");
        try {
            menu(true);
            waitFor(() -> "5".equals(Constants.HP));
            assertEquals("使用本机帐号登录？", shadowOf(alert()).getMessage());
            press(alert(), AlertDialog.BUTTON_POSITIVE);
            assertFalse(Constants.VIVO_MUID.isEmpty());
        } finally {
            stop(server);
        }
    }

    @Test
    public void onlineParamsErrorStillLogsInAndCancelOffersRetryOrClose() throws Exception {
        // A 500 answer leaves HP empty, yet the sign-in question still appears.
        java.net.ServerSocket server = proxyServer(500, "down");
        try {
            MeunActivity menu = menu(true).get();
            waitFor(() -> alert() != null);
            assertEquals("", Constants.HP);
            // Declining sign-in shows a failure toast and a dialog that cannot be cancelled,
            // leaving only its two buttons.
            press(alert(), AlertDialog.BUTTON_NEGATIVE);
            assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
            Dialog failed = ShadowDialog.getLatestDialog();
            assertFalse(shadowOf(failed).isCancelable());
            AlertDialog first = alert();
            failed.findViewById(R.id.diy_dialog_ok).performClick();
            assertFalse(failed.isShowing());
            // Retry closes the failure dialog and asks again with a new alert, not the old one.
            assertNotSame(first, alert());
            press(alert(), AlertDialog.BUTTON_NEGATIVE);
            // Declining a second time and choosing close finishes the menu.
            ShadowDialog.getLatestDialog().findViewById(R.id.diy_dialog_cancle).performClick();
            assertTrue(menu.isFinishing());
        } finally {
            stop(server);
        }
    }

    @Test
    public void settingsAreStoredDriveTheMusicAndReachTheGame() {
        ActivityController<MeunActivity> controller = menu(false);
        MeunActivity menu = controller.get();
        ShadowApplication shadowApp = shadowOf(app());
        View setting = menu.findViewById(R.id.setting);
        menu.findViewById(R.id.btnSetting).performClick();
        assertEquals(View.VISIBLE, setting.getVisibility());
        CheckBox music = menu.findViewById(R.id.switchBM);
        // Turning music on stores 1 and starts MusicService.
        music.performClick();
        assertEquals(1, prefs("mMusic").getInt("mMusic", 0));
        assertEquals(MusicService.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());
        // Drains older stopped-service records, so the next read sees only the stop caused by
        // turning music off.
        while (shadowApp.getNextStoppedService() != null) {
        }
        music.performClick();
        assertEquals(0, prefs("mMusic").getInt("mMusic", 1));
        assertEquals(MusicService.class.getName(), shadowApp.getNextStoppedService().getComponent().getClassName());
        // The third click turns music back on, so the next menu should start with it checked.
        music.performClick();
        menu.findViewById(R.id.switchSM).performClick();
        assertEquals(1, prefs("mSound").getInt("mSound", 0));
        menu.findViewById(R.id.btnSettingColse).performClick();
        assertEquals(View.GONE, setting.getVisibility());
        menu.findViewById(R.id.btnSetting).performClick();
        // Tapping the panel itself closes it, just like the close button.
        setting.performClick();
        assertEquals(View.GONE, setting.getVisibility());

        // Pausing the menu stops the service even while music is on.
        controller.pause();
        assertNotNull(shadowApp.getNextStoppedService());

        // A new menu reads mMusic and mSound back into its switches, and the mode button passes
        // them on as the bgMusic and Sound extras.
        MeunActivity next = menu(false).get();
        assertTrue(((CheckBox) next.findViewById(R.id.switchBM)).isChecked());
        assertTrue(((CheckBox) next.findViewById(R.id.switchSM)).isChecked());
        next.findViewById(R.id.buttonCao).performClick();
        Intent game = nextStarted();
        assertEquals(1, game.getIntExtra("bgMusic", 0));
        assertEquals(1, game.getIntExtra("Sound", 0));
    }

    @Test
    public void musicServiceLoopsItsTrackUntilDestroyed() throws Exception {
        // Gives every media source a 200 ms length and no preparation delay, so the shadow player
        // made from the raw track can start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        ServiceController<MusicService> service = Robolectric.buildService(MusicService.class).create().startCommand(0, 1);
        Field field = MusicService.class.getDeclaredField("mPlayer");
        field.setAccessible(true);
        // The private player is read by reflection so its state can be checked directly.
        MediaPlayer player = (MediaPlayer) field.get(service.get());
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());
        service.destroy();
        // END is the released state, so destroying the service both stopped and released the
        // player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void helpShowsAndClosesByButtonOrTap() {
        MeunActivity menu = menu(false).get();
        View help = menu.findViewById(R.id.help);
        menu.findViewById(R.id.btnHelp).performClick();
        assertEquals(View.VISIBLE, help.getVisibility());
        menu.findViewById(R.id.btnHelpColse).performClick();
        assertEquals(View.GONE, help.getVisibility());
        menu.findViewById(R.id.btnHelp).performClick();
        // Tapping the help panel itself closes it as well.
        help.performClick();
        assertEquals(View.GONE, help.getVisibility());
    }

    @Test
    public void exitButtonAndBackAskFirstAndOnlyConfirmCloses() {
        MeunActivity menu = menu(false).get();
        // btnShare asks the exit question. Cancelling keeps the menu open, and back asks too,
        // where only confirm finishes it.
        menu.findViewById(R.id.btnShare).performClick();
        assertEquals("确定退出游戏吗？", shadowOf(alert()).getMessage());
        press(alert(), AlertDialog.BUTTON_NEGATIVE);
        assertFalse(menu.isFinishing());
        menu.onBackPressed();
        press(alert(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(menu.isFinishing());
    }

    @Test
    public void linksOpenTheMarketTheDocumentsAndAchievements() {
        MeunActivity menu = menu(false).get();
        menu.findViewById(R.id.buttonMore).performClick();
        Intent market = nextStarted();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // More opens the package's store page through an ACTION_VIEW market URI.
        assertEquals("market://details?id=com.itwonder.xuebacy", market.getDataString());
        int[] ids = {R.id.about_fuwu, R.id.about_yinsi};
        String[] titles = {"服务协议", "隐私政策"};
        for (int i = 0; i < 2; i++) {
            TextView link = menu.findViewById(ids[i]);
            assertEquals(titles[i], link.getText().toString());
            Spanned text = (Spanned) link.getText();
            // Each link's text has one clickable span, and clicking it opens WebActivity with the
            // link text as its title.
            text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(link);
            Intent web = nextStarted();
            assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(titles[i], web.getStringExtra("title"));
        }
        menu.findViewById(R.id.btnachieve).performClick();
        assertEquals(AchieveActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void eachModeButtonLoadsItsRowsAndOpensTheGame() {
        // Row counts per mode flag: mode 4 fills the riddle lists, the others the word lists.
        int[] rows = {21, 3, 3, 12};
        for (int flag = 1; flag <= 4; flag++) {
            reset();
            MeunActivity menu = menu(false).get();
            menu.findViewById(MODE_BUTTONS[flag - 1]).performClick();
            Intent game = nextStarted();
            assertEquals(MainActivity.class.getName(), game.getComponent().getClassName());
            assertEquals(flag, game.getIntExtra("flag", 0));
            assertEquals(rows[flag - 1],
                    flag == 4 ? DataBaseOption.listpuzzleanswer.size() : DataBaseOption.listwordname.size());
            // The menu finishes once a mode opens.
            assertTrue(menu.isFinishing());
        }
    }
}
