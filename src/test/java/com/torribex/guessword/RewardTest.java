/*
 * Robolectric tests for how MainActivity spends and pays coins: the welcome bonus, tips, video
 * offers, a retried ad load, the five-minute countdown offer, share and review rewards, and the
 * ready overlay. setUp resets state and stores 5 coins, so each test starts from that balance
 * unless it stores another one. The helpers yes and dialogShows work the game's own dialog view,
 * while the review offer uses a platform AlertDialog. Tests that depend on timers use waitFor,
 * idleFor or real sleeps.
 */
package com.torribex.guessword;

import static com.torribex.guessword.Flows.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import com.itwonder.xuebacz.R;
import com.torribex.guessword.db.DataBaseOption;
import com.torribex.guessword.ui.Constants;
import com.torribex.guessword.ui.MainActivity;
import com.torribex.guessword.ui.MeunActivity;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.VivoAdError;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RewardTest {

    @Before
    public void setUp() {
        reset();
        // Base balance for every test; for example, a paid video offer takes it from 5 to the 55
        // asserted below.
        store("mCurrentCoins", 5);
    }

    static void yes(MainActivity game) {
        // The click is followed by idle() so that work posted by the click can run before callers
        // check coins. This includes the ad callbacks that UnifiedVivoRewardVideoAd posts to the
        // main looper.
        game.findViewById(R.id.btnYes).performClick();
        idle();
    }

    static boolean dialogShows(MainActivity game, String message) {
        // Both conditions must hold, so a hidden dialog view that still holds a matching message
        // does not count as showing.
        return game.findViewById(R.id.dialog).getVisibility() == View.VISIBLE && text(game, R.id.txtMg).equals(message);
    }

    @Test
    public void aNewPlayerIsWelcomedWithTwoHundredCoins() {
        // Zero coins is what this test expects to trigger the welcome dialog; pressing Yes then
        // moves the balance from 0 to 200.
        store("mCurrentCoins", 0);
        MainActivity game = game(2).get();
        assertTrue(dialogShows(game, "欢迎你玩学霸猜字，新玩家奖励200金币！"));
        assertEquals("领取金币", text(game, R.id.btnYes));
        assertEquals(View.GONE, game.findViewById(R.id.btnNO).getVisibility());
        yes(game);
        assertEquals(200, coins());
        assertEquals(View.GONE, game.findViewById(R.id.dialog).getVisibility());
    }

    @Test
    public void aTipFillsTheNextSlotInBlueForTenCoinsOrAsksForCoinsWhenShort() {
        store("mCurrentCoins", 100);
        MainActivity game = game(1).get();
        game.findViewById(R.id.btnTipWord).performClick();
        assertTrue(dialogShows(game, "确认花掉10金币获得一个正确答案吗？"));
        // 100 coins minus the 10-coin tip gives the 90 asserted below, and the first answer slot
        // gets the correct character in blue.
        yes(game);
        Button slot = buttons(game, R.id.answer_select_content).get(0);
        assertEquals("书", slot.getText().toString());
        assertEquals(Color.BLUE, slot.getCurrentTextColor());
        assertEquals(90, coins());

        // Resets before the second half, because the first game has already changed the stored
        // coins and progress.
        reset();
        store("mCurrentCoins", 5);
        MainActivity poor = game(1).get();
        poor.findViewById(R.id.btnTipWord).performClick();
        // With 5 coins, below the 10-coin price, Yes leaves the slot empty and the balance at 5,
        // and the video offer appears instead.
        yes(poor);
        assertTrue(dialogShows(poor, "金币不足,观看视频,可以免费领取50金币！"));
        assertEquals("", buttons(poor, R.id.answer_select_content).get(0).getText().toString());
        assertEquals(5, coins());
    }

    @Test
    public void aVideoOfferPaysItsCoinsOnceAfterTheVideo() {
        MainActivity game = game(1).get();
        game.findViewById(R.id.btnDeleteWord).performClick();
        assertTrue(dialogShows(game, "观看视频,可以免费领取50金币！"));
        yes(game);
        assertEquals(55, coins());
        assertEquals("55", text(game, R.id.txt_coin));
        assertEquals("恭喜，奖励50个金币!", ShadowToast.getTextOfLatestToast());
        // After 5 more seconds of idling the balance is still 55, so later callbacks do not pay
        // the 50 coins a second time.
        idleFor(5000);
        assertEquals(55, coins());
    }

    @Test
    public void aFailedAdLoadIsRetriedSoALaterOfferPays() throws Exception {
        MeunActivity menu = menu(false).get();
        // Clearing the singleton by reflection leaves a fresh VivoAdManager whose mediaId is null.
        // isInit() is then false and every load ends in onAdFailed. This is done after the menu is
        // built but before the game starts, so the game's first load fails.
        Field instance = VivoAdManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        menu.findViewById(R.id.buttonCao).performClick();
        MainActivity game = start(MainActivity.class, nextStarted()).get();
        game.findViewById(R.id.btnDeleteWord).performClick();
        yes(game);
        assertEquals("视频播放失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertEquals(5, coins());

        // init sets mediaId and posts suceess. The idleFor(3000) that follows gives the game time
        // to load again. The second offer can pay 5 + 50 = 55 only if a load succeeds after this
        // point.
        VivoAdManager.getInstance().init(app(), Constants.MEDIA_ID, new VInitCallback() {
            @Override
            public void suceess() {
            }

            @Override
            public void failed(VivoAdError error) {
            }
        });
        idleFor(3000);
        game.findViewById(R.id.btnDeleteWord).performClick();
        yes(game);
        assertEquals(55, coins());
    }

    @Test
    public void theCountdownTicksAndAtZeroOffersAHundredCoinsThenEitherAnswerRestartsIt() throws Exception {
        MainActivity game = game(1).get();
        String offer = "该模块游戏时间已经超过5分钟了，观看视频，可以免费领取100金币！";
        // Reading 4:58 shows the countdown is running. Setting allTimerCount to 1 by reflection
        // then brings it to zero without waiting five minutes.
        waitFor(() -> text(game, R.id.txttime).equals("4:58"));
        setField(game, "allTimerCount", 1);
        waitFor(() -> dialogShows(game, offer));
        // Yes pays the hundred-coin offer, 5 + 100 = 105, and the clock restarts.
        yes(game);
        assertEquals(105, coins());
        waitFor(() -> text(game, R.id.txttime).equals("4:58"));
        setField(game, "allTimerCount", 1);
        waitFor(() -> dialogShows(game, offer));
        // No only closes the dialog: the countdown shows 4:58 again and the balance stays 105.
        game.findViewById(R.id.btnNO).performClick();
        assertEquals(View.GONE, game.findViewById(R.id.dialog).getVisibility());
        waitFor(() -> text(game, R.id.txttime).equals("4:58"));
        assertEquals(105, coins());
    }

    /** The game reads the real clock, so this waits in real time. */
    @Test
    public void sharingPaysTwoCoinsOnlyAfterMoreThanEightSecondsAway() throws Exception {
        ActivityController<MainActivity> controller = game(1);
        View share = controller.get().findViewById(R.id.btnShareWord);
        share.performClick();
        assertEquals("下个版本将会开通，感谢您的支持！", ShadowToast.getTextOfLatestToast());
        // An immediate pause and resume leaves the balance at 5, because the time away is well
        // under eight seconds.
        controller.pause().resume();
        assertEquals(5, coins());
        share.performClick();
        controller.pause();
        // A sleep of 9.1 seconds is just over the eight-second bar, so resuming pays 2 coins: 5 +
        // 2 = 7.
        Thread.sleep(9100);
        controller.resume();
        assertEquals(7, coins());
    }

    @Test
    public void theReviewOfferAtTenRiddlesOpensTheMarketAndPaysAfterMoreThanTenSeconds() throws Exception {
        store("mCurrentStageIndex4", 9);
        ActivityController<MainActivity> controller = game(4);
        // Starting at index 9 and answering that riddle reaches the tenth one, which is where the
        // review offer appears.
        answer(controller.get(), DataBaseOption.listpuzzleanswer.get(9));
        controller.get().findViewById(R.id.btnNext).performClick();
        AlertDialog review = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("好评奖励", shadowOf(review).getTitle().toString());
        review.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent market = nextStarted();
        assertEquals("market://details?id=com.itwonder.xuebacz", market.getDataString());
        // Right after the market opens the balance reads 10. Only after 11.1 seconds away does it
        // reach 110, so the hundred coins depend on the length of the pause.
        assertEquals(10, coins());
        controller.pause();
        Thread.sleep(11100);
        controller.resume();
        assertEquals(110, coins());
    }

    @Test
    public void theOverlayCountsDownAfterTheNamedStagesAndHides() throws Exception {
        store("mCurrentStageIndex4", 8);
        MainActivity game = game(4).get();
        answer(game, DataBaseOption.listpuzzleanswer.get(8));
        game.findViewById(R.id.btnNext).performClick();
        // Setting allReadyTimerCount to 2 shortens the countdown, so the overlay appears showing
        // "1秒" and then hides within the wait.
        setField(game, "allReadyTimerCount", 2);
        View overlay = game.findViewById(R.id.zhunbei);
        waitFor(() -> overlay.getVisibility() == View.VISIBLE);
        assertEquals("1秒", text(game, R.id.txtDaojishi));
        waitFor(() -> overlay.getVisibility() == View.GONE);
    }
}
