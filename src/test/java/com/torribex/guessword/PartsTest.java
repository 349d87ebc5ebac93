/*
 * Robolectric tests for the smaller screens and helpers: the achievements list, the database copy
 * path, the game list, Util's yes/no dialog, stage stars, the marquee text view and
 * MainActivity.timenow. setUp calls Flows.reset before each test, and every test builds what it
 * needs through the static Flows helpers. Most tests drive real views by clicking them and then
 * read back texts, drawable ids or started intents.
 */
package com.torribex.guessword;

import static com.torribex.guessword.Flows.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.itwonder.xuebacz.R;
import com.torribex.guessword.db.DataBaseOption;
import com.torribex.guessword.model.StageStarLayout;
import com.torribex.guessword.myui.MyMerqueeText;
import com.torribex.guessword.ui.AchieveActivity;
import com.torribex.guessword.ui.GameList;
import com.torribex.guessword.ui.MainActivity;
import com.torribex.guessword.ui.MeunActivity;
import com.torribex.guessword.ui.SplashActivity;
import com.torribex.guessword.util.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PartsTest {

    @Before
    public void setUp() {
        reset();
    }

    /**
     * Looks up the image with the given id inside one list row and returns its drawable resource
     * id, so the badge checks compare R.drawable values.
     */
    static int badge(View row, int id) {
        return drawable(row.findViewById(id));
    }

    @Test
    public void achievementsShowCoinsStarTotalsAndBadgesLitByProgress() {
        store("mCurrentCoins", 123);
        store("mCurrentStageIndex", 45);
        store("mCurrentStageIndex4", 50);
        MeunActivity menu = menu(false).get();
        // The update runs after the menu exists but before the achievements screen is opened. The
        // second row's "×3" is therefore checked against data written after the menu was built.
        new DataBaseOption().update(3, 1);
        menu.findViewById(R.id.btnachieve).performClick();
        // nextStarted() yields the intent the achieve button fired, and start builds the activity
        // from that same intent.
        AchieveActivity achieve = start(AchieveActivity.class, nextStarted()).get();
        assertEquals("123", text(achieve, R.id.txt_coin));
        ListView list = achieve.findViewById(R.id.listview);
        // Rows are taken by position, so the test relies on the list order zimi, cao, zhuan at
        // indexes 0, 1 and 2.
        View zimi = list.getChildAt(0), cao = list.getChildAt(1), zhuan = list.getChildAt(2);
        assertEquals("×3", ((TextView) cao.findViewById(R.id.txtNum)).getText().toString());
        assertEquals("×0", ((TextView) zimi.findViewById(R.id.txtNum)).getText().toString());
        assertEquals(R.drawable.caono4, badge(cao, R.id.imgNum1));
        assertEquals(R.drawable.caono3, badge(cao, R.id.imgNum2));
        assertEquals(R.drawable.caono0, badge(cao, R.id.imgNum3));
        assertEquals(R.drawable.num4, badge(zimi, R.id.imgNum1));
        assertEquals(R.drawable.unnum3, badge(zimi, R.id.imgNum2));
        assertEquals(R.drawable.unzhuanno4, badge(zhuan, R.id.imgNum1));
        shadowOf(list).performItemClick(2);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("篆书模式"));
        achieve.findViewById(R.id.btn_back).performClick();
        assertTrue(achieve.isFinishing());
    }

    @Test
    public void aDatabaseThatCannotBeCopiedFailsWithItsCause() throws Exception {
        String dirPath = App.dirPath;
        // createTempFile makes a plain file, so the new dirPath names a file that nothing can be
        // created beneath. The finally block puts the real path back so later tests still find the
        // database.
        App.dirPath = java.io.File.createTempFile("files", "").getPath();
        try {
            // The assertion needs more than the exception type: the SQLiteException must carry the
            // underlying failure as its cause.
            assertNotNull(assertThrows(SQLiteException.class, () -> new DataBaseOption().sum(1)).getCause());
        } finally {
            App.dirPath = dirPath;
        }
    }

    @Test
    public void gameListOpensAnInstalledGameOrElseItsMarketPage() {
        // setup() takes the activity through create, start and resume, so the list rows exist
        // before they are read.
        GameList games = Robolectric.buildActivity(GameList.class, new Intent(app(), GameList.class)).setup().get();
        ListView list = games.findViewById(R.id.listgame);
        View own = list.getChildAt(0), other = list.getChildAt(1);
        assertEquals("疯狂猜字", ((TextView) own.findViewById(R.id.txtName)).getText().toString());
        assertEquals("推荐指数：5颗星", ((TextView) own.findViewById(R.id.txtStar)).getText().toString());
        assertEquals(R.drawable.icon, drawable(own.findViewById(R.id.imggame)));
        assertEquals("打开", ((TextView) own.findViewById(R.id.btngame)).getText().toString());
        assertEquals("去看看", ((TextView) other.findViewById(R.id.btngame)).getText().toString());
        shadowOf(list).performItemClick(0);
        assertEquals(SplashActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The second row is not installed, so instead of starting an activity the click fires an
        // intent whose data is a market URI for the other package.
        shadowOf(list).performItemClick(1);
        assertEquals("market://details?id=com.example.lyrics", nextStarted().getDataString());
    }

    @Test
    public void utilDialogYesClosesAndCallsTheListenerWhileNoOnlyCloses() {
        MeunActivity menu = menu(false).get();
        // The counter is a one-element array so that the lambda can change it. Both loop passes
        // expect exactly 1: Yes raises it from 0 to 1, and if No also called the listener it would
        // reach 2.
        int[] calls = {0};
        for (int button : new int[] {R.id.btnYes, R.id.btnNO}) {
            Util.showDialog(menu, "确定吗？", () -> calls[0]++);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("确定吗？", ((TextView) dialog.findViewById(R.id.txtMg)).getText().toString());
            dialog.findViewById(button).performClick();
            assertFalse(dialog.isShowing());
            assertEquals(1, calls[0]);
        }
    }

    @Test
    public void stageStarsLightTheFirstOnes() {
        // A bare layout is built with the three star ids, all set to unstar, so getStars can be
        // checked without inflating a real layout.
        LinearLayout view = new LinearLayout(app());
        int[] ids = {R.id.imgstagestar1, R.id.imgstagestar2, R.id.imgstagestar3};
        for (int id : ids) {
            ImageView star = new ImageView(app());
            star.setId(id);
            star.setImageResource(R.drawable.unstar);
            view.addView(star);
        }
        // With a count of 2, the first two ids turn to star and the third keeps unstar.
        new StageStarLayout().getStars(view, 2);
        assertEquals(R.drawable.star, drawable(view.findViewById(ids[0])));
        assertEquals(R.drawable.star, drawable(view.findViewById(ids[1])));
        assertEquals(R.drawable.unstar, drawable(view.findViewById(ids[2])));
    }

    @Test
    public void marqueeTextScrollsWithoutHoldingFocus() {
        MyMerqueeText text = new MyMerqueeText(app());
        text.setSingleLine();
        text.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // TextView runs a marquee only while the view is focused or selected. These two asserts
        // pin down that isFocused reports true even though the view never took real focus, since
        // hasFocus stays false.
        assertFalse(text.hasFocus());
        assertTrue(text.isFocused());
    }

    @Test
    public void timenowReadsTheDayFromTheTimeServersDate() throws Exception {
        java.net.ServerSocket server = proxyServer(200, "ok");
        try {
            assertEquals(7, MainActivity.timenow());
        } finally {
            // The server is stopped in finally, so its socket is closed even when the assertion
            // fails.
            stop(server);
        }
    }
}
