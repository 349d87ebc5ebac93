/*
 * Checks the game screen against stored progress. Each test stores a stage index and coins, opens
 * a mode through the real menu path, and taps candidates and slots. It then reads back views,
 * preferences and the star totals DataBaseOption has stored.
 */
package com.torribex.guessword;

import static com.torribex.guessword.Flows.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.itwonder.xuebacz.R;
import com.torribex.guessword.db.DataBaseOption;
import com.torribex.guessword.ui.AchieveActivity;
import com.torribex.guessword.ui.MainActivity;
import com.torribex.guessword.ui.MeunActivity;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    /**
     * Preference keys indexed by mode flag minus one. Each holds that mode's zero-based stage
     * index, so a stored 1 opens 第2关.
     */
    static final String[] STAGE_KEYS = {"mCurrentStageIndex", "mCurrentStageIndex2", "mCurrentStageIndex3", "mCurrentStageIndex4"};

    @Before
    public void setUp() {
        reset();
        // A known base of 100 coins: a full wrong answer leaves 99, next makes 105, and a badge
        // brings 115.
        store("mCurrentCoins", 100);
    }

    /**
     * Counts the star views showing the lit star image: 0 on a fresh stage, 3 after a first-try
     * pass.
     */
    static int litStars(MainActivity game) {
        int lit = 0;
        for (int id : new int[] {R.id.imgStar1, R.id.imgStar2, R.id.imgStar3}) {
            lit += drawable(game.findViewById(id)) == R.drawable.star ? 1 : 0;
        }
        return lit;
    }

    @Test
    public void eachModeOpensAtItsStoredStageWithItsPuzzleAndCandidates() {
        String[] fonts = {"fonts/cs.ttf", "fonts/a.ttf"};
        for (int flag = 1; flag <= 4; flag++) {
            reset();
            // Stage index 1 also selects row 1 of the mode's list, which is why the answer comes
            // from get(1).
            store(STAGE_KEYS[flag - 1], 1);
            MainActivity game = game(flag).get();
            assertEquals("第2关", text(game, R.id.txtCurrentStage));
            String answer = flag == 4 ? DataBaseOption.listpuzzleanswer.get(1) : DataBaseOption.listwordname.get(1);
            assertEquals(answer.length(), buttons(game, R.id.answer_select_content).size());
            // The grid always holds 24 candidate buttons, while the answer area has one slot per
            // answer character. Each answer character must be among the visible candidates.
            assertEquals(24, buttons(game, R.id.gridview).size());
            for (char c : answer.toCharArray()) {
                candidate(game, c + "");
            }
            TextView puzzle = game.findViewById(R.id.tv);
            // Modes 1 and 2 show the answer in their own font, mode 3 shows an image as the view's
            // background, and mode 4 shows the riddle text.
            if (flag <= 2) {
                assertEquals(answer, puzzle.getText().toString());
                assertEquals(fonts[flag - 1], shadowOf(puzzle.getTypeface()).getFontDescription().getFamilyName());
            } else if (flag == 3) {
                assertEquals(R.drawable.jgw_yue, drawable(puzzle));
            } else {
                assertEquals(DataBaseOption.listpuzzlecontent.get(1), puzzle.getText().toString());
            }
        }
    }

    @Test
    public void candidatesFillTheFirstEmptySlotAndATappedSlotGivesItsCandidateBack() {
        MainActivity game = game(1).get();
        List<Button> slots = buttons(game, R.id.answer_select_content);
        Button shu = candidate(game, "书");
        shu.performClick();
        assertEquals("书", slots.get(0).getText().toString());
        assertEquals(View.INVISIBLE, shu.getVisibility());
        // Tapping a filled slot empties it and shows its candidate again, so the next tap fills
        // slot 0 once more.
        slots.get(0).performClick();
        assertEquals("", slots.get(0).getText().toString());
        assertEquals(View.VISIBLE, shu.getVisibility());
        candidate(game, "法").performClick();
        assertEquals("法", slots.get(0).getText().toString());
        assertEquals("", slots.get(1).getText().toString());
        // Emptying slot 0 again lets answer fill both slots from the start.
        slots.get(0).performClick();
        answer(game, "书法");
        assertEquals(View.VISIBLE, game.findViewById(R.id.pass_view).getVisibility());
    }

    @Test
    public void aFullWrongAnswerFlashesRedAndCostsACoinAndAStar() throws Exception {
        MainActivity game = game(1).get();
        List<Button> slots = buttons(game, R.id.answer_select_content);
        // Threads alive before the attempt, used later to tell whether the red flash left a new
        // thread named Timer running.
        Set<Thread> threads = Thread.getAllStackTraces().keySet();
        wrongCandidate(game, "书法").performClick();
        wrongCandidate(game, "书法").performClick();
        // The second wrong tap fills the last of the two slots and costs one coin, so 100 becomes
        // 99.
        assertEquals(99, coins());
        assertEquals("99", text(game, R.id.txt_coin));
        // The red color arrives after the click returns, so the test idles until it shows.
        waitFor(() -> slots.get(0).getCurrentTextColor() == Color.RED);
        assertTrue(Thread.getAllStackTraces().keySet().stream().allMatch(t -> threads.contains(t) || !t.getName().startsWith("Timer")));
        assertEquals(View.GONE, game.findViewById(R.id.pass_view).getVisibility());
        slots.get(0).performClick();
        slots.get(1).performClick();
        answer(game, "书法");
        assertEquals(2, litStars(game));
        // A pass after one wrong attempt earns 2 stars instead of 3, and sum(1) reads that total
        // back from storage.
        assertEquals(2, new DataBaseOption().sum(1));
    }

    @Test
    public void theRightAnswerShowsThePassViewStoresItsStarsAndPlaysTheWinSound() {
        store("mSound", 1);
        MainActivity game = game(4).get();
        answer(game, "告");
        assertEquals(View.VISIBLE, game.findViewById(R.id.pass_view).getVisibility());
        assertEquals("第1关", text(game, R.id.txtStage));
        assertEquals("告", text(game, R.id.txtName));
        assertEquals(DataBaseOption.listpuzzleanalysis.get(0), text(game, R.id.txtAnswer));
        assertEquals(3, litStars(game));
        assertEquals(3, new DataBaseOption().sumPuzzle(4));
        assertTrue(shadowOf(game.mSoundPool).wasResourcePlayed(R.raw.win));
    }

    @Test
    public void nextStoresTheStageCreditsFiveCoinsAndShowsTheNextPuzzleWhichSurvivesLeaving() {
        MainActivity game = game(1).get();
        answer(game, "书法");
        game.findViewById(R.id.btnNext).performClick();
        // Next saves stage index 1 and adds 5 coins to the 100.
        assertEquals(1, prefs(STAGE_KEYS[0]).getInt(STAGE_KEYS[0], 0));
        assertEquals(105, coins());
        assertEquals(View.GONE, game.findViewById(R.id.pass_view).getVisibility());
        assertEquals(0, litStars(game));
        assertEquals("第2关", text(game, R.id.txtCurrentStage));
        assertEquals("山水", text(game, R.id.tv));

        // reset drops the cached rows, so the second visit reloads them and must take stage and
        // coins from preferences. sum(1) is 3 because the first-try pass stored 3 stars.
        reset();
        MainActivity again = game(1).get();
        assertEquals("第2关", text(again, R.id.txtCurrentStage));
        assertEquals("105", text(again, R.id.txt_coin));
        assertEquals(3, new DataBaseOption().sum(1));
    }

    @Test
    public void aBadgeThresholdShowsTheBadgeAndPaysTenCoins() {
        // Index 19 is the 20th stage. Passing it and pressing next pays 5 coins plus the badge's
        // 10, so 100 becomes 115.
        store(STAGE_KEYS[0], 19);
        MainActivity game = game(1).get();
        answer(game, DataBaseOption.listwordname.get(19));
        game.findViewById(R.id.btnNext).performClick();
        assertEquals(View.VISIBLE, game.findViewById(R.id.rlget).getVisibility());
        assertEquals("草书爱好者徽章", text(game, R.id.txtGetName));
        assertEquals(R.drawable.caono4, drawable(game.findViewById(R.id.imgGet)));
        assertEquals(115, coins());
        game.findViewById(R.id.btnGoAchieve).performClick();
        assertEquals(AchieveActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void theLastStageOffersTheMenuInsteadOfAnotherStage() {
        // Mode 2 has three rows, so stage index 2 is its last.
        store(STAGE_KEYS[1], 2);
        MainActivity game = game(2).get();
        answer(game, "如意");
        game.findViewById(R.id.btnNext).performClick();
        assertEquals(View.VISIBLE, game.findViewById(R.id.dialog).getVisibility());
        assertEquals("恭喜通过本模块，去其他模块挑战吧！", text(game, R.id.txtMg));
        // The stored index stays at 2 rather than moving past the last row.
        assertEquals(2, prefs(STAGE_KEYS[1]).getInt(STAGE_KEYS[1], 0));
        game.findViewById(R.id.btnYes).performClick();
        assertEquals(MeunActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(game.isFinishing());
        // Leaving through the dialog clears the cached rows for whichever mode opens next.
        assertTrue(DataBaseOption.listwordname.isEmpty());
    }

    @Test
    public void backReturnsToTheMenuWhereAnotherModeLoadsOnlyItsRowsWhileTheBackKeyDoesNothing() {
        MainActivity game = game(1).get();
        // onKeyDown returning true means the back key is consumed, yet the activity stays open.
        assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(game.isFinishing());
        game.findViewById(R.id.btn_back).performClick();
        assertTrue(game.isFinishing());
        MeunActivity menu = start(MeunActivity.class, nextStarted()).get();
        menu.findViewById(R.id.buttonLi).performClick();
        // Mode 2's three rows replace mode 1's rows instead of being appended to them.
        assertEquals(Arrays.asList("平安", "吉祥", "如意"), DataBaseOption.listwordname);
        MainActivity second = start(MainActivity.class, nextStarted()).get();
        assertEquals("平安", text(second, R.id.tv));
    }
}
