/*
 * Runs one play session of a character-guessing game in one of four modes, chosen by the flag
 * launch extra. It loads the current stage from DataBaseOption's static lists and shows a question
 * as text, an image or a riddle. The player fills answer slots from a grid of 24 shuffled
 * candidate characters. Taps flow from MyGridView into onWordButtonClick, which fills the first
 * empty slot and checks the answer. A right answer records stars and opens the pass view, whose
 * next button advances the mode's stage index in SharedPreferences, pays coins and badges, and
 * rebuilds the stage. Coins live in a shared preference mirrored by mCurrentCoins, and two
 * java.util.Timer countdowns post to main-thread Handlers for the session clock and a ready
 * overlay.
 */
package com.torribex.guessword.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.itwonder.xuebacz.R;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.torribex.guessword.db.DataBaseOption;
import com.torribex.guessword.model.IWordButtonClickListent;
import com.torribex.guessword.model.Word;
import com.torribex.guessword.model.WordButton;
import com.torribex.guessword.music.MusicService;
import com.torribex.guessword.myui.MyGridView;
import com.torribex.guessword.util.MyLog;
import com.torribex.guessword.util.Util;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends Activity  implements IWordButtonClickListent {

	public static final String TAG = "MainActivity";
    /**
     * Upper bound for mSparkTimes in sparkTheWords; changing it changes how many colour flips one
     * wrong-answer flash makes.
     */
    public static final int SPARK_TIMES = 8;

    /**
     * Started by onResume when flagMusic is 1 and stopped by onPause, so the background music
     * plays only while this screen is in front.
     */
    private Intent mIntent;

    /**
     * Results of checkTheAnswer: RIGHT when the slots joined in order equal the word, WRONG when
     * all slots are filled but differ, LACK while any slot is empty.
     */
    public static final int STATUS_ANSWER_RIGHT = 1;
    public static final int STATUS_ANSWER_WRONG = 2;
    public static final int STATUS_ANSWER_LACK = 3;

    /**
     * Dialog types for MyDialog; the type captured by its yes and no listeners picks the action
     * taken when a button is pressed.
     */
    public static final int ID_DIALOG_DELETE_WORD = 1;
    public static final int ID_DIALOG_TIP_WORD = 2;
    public static final int ID_DIALOG_LACK_COIN = 3;
    public static final int ID_DIALOG_PASS= 4;
    public static final int ID_DIALOG_NEW= 5;
    public static final int ID_DIALOG_AWARD= 6;
    public static final int ID_DIALOG_GETCOIN= 7;

    private MyGridView mMyGridView;
    private Button mImgBack;
    private Word mCurrentWord;
    private TextView mCurrentCoinsView;
    private TextView mCurrentStageView;
    private TextView mCurrentStagePassView;
    private TextView mCurrentWordPassView;
    private View mPassView;
    private ImageButton mImgBtnCoin;
    private RelativeLayout mRLFloat;
    private RelativeLayout mRLShop;
    private Button mBtnShopColse;
    private ImageView mImgCoin;
    private ImageView mImgCoin1;
    private TextView mTxtCoin;
    private Button mBtnFree;
    private Button mBtnContinue;
    private Button mBtnGoAchieve;
    TextView mTxtTime;

    /**
     * Stage index per mode, 0-based. onCreate loads only the one for the current flag from its
     * preference file, and the other three keep -1, which the ready-timer check in the next-stage
     * listener and isNewPlayer depend on.
     */
    private int mCurrentStageIndex = -1;
    private int mCurrentStageIndex2 = -1;
    private int mCurrentStageIndex3 = -1;
    private int mCurrentStageIndex4 = -1;
    /**
     * In-memory copy of the coin total kept in the mCurrentCoins preference. Each payment or
     * charge re-reads the stored value, writes stored plus amount, and sets this field to the same
     * sum. The negative-balance branches set it to 0 without writing the preference.
     */
    private int mCurrentCoins = 0;

    // 用于答案的文字框容器
    private LinearLayout mViewWordContainer;

    // 已经选择的文字框
    private ArrayList<WordButton> mSelectWord;

    // 所有的文字框
    private ArrayList<WordButton> mAllWords;
    private ImageView mImgGet;
    private LinearLayout mRLGet;
    private TextView mTxtGetName;

    private int nowdate=1;
    private RelativeLayout mZhunBei;

    private int randomad = Math.random() > 0.5 ? 1 : 0;

    /**
     * Copy of the bgMusic launch extra; onResume starts MusicService only when it is 1.
     */
    private int flagMusic;

    /**
     * View ids of the three star images on the pass view; getStars looks them up and appends them
     * to list.
     */
    private int[] starArray = new int[]{R.id.imgStar1, R.id.imgStar2, R.id.imgStar3};
    /**
     * Star ImageViews filled by getStars. The next-stage listener resets the first three to the
     * unstar image, so getStars must have run before that listener fires.
     */
    private List<ImageView> list = new ArrayList<>();
    /**
     * Stars for the current stage, starting at 3. sparkTheWords removes one per call,
     * handlePassEvent writes the value to the database, and the next-stage listener restores 3.
     */
    private int mStars = 3;
    /**
     * Game mode from the flag launch extra. Modes 1 and 2 show the word as text in a bundled font,
     * mode 3 shows a drawable image, and mode 4 shows a riddle from the puzzle database. Stage
     * loading, display and saving all branch on it.
     */
    private int flag = 1;
    public List<String> w = new ArrayList<>();
    /**
     * db serves modes 1 to 3 after openDatabase, and puzzleDb serves mode 4 after
     * openPuzzleDatabase; onCreate opens both before any stage is loaded.
     */
    DataBaseOption db = new DataBaseOption();
    DataBaseOption puzzleDb = new DataBaseOption();
    private TextView mTxtDaoJiShi;
    private TextView mTxtMsg;
    /**
     * In-layout overlay used by MyDialog, with its message text and two buttons; each MyDialog
     * call replaces the button listeners.
     */
    private RelativeLayout mLLDialog;
    private Button mBtnYes;
    private Button mBtnNo;
    /**
     * Per-mode stage preference files and editors. onCreate assigns only the pair that matches
     * flag, and the next-stage listener uses that pair to store the advanced index.
     */
    SharedPreferences sharedpreferences;
    SharedPreferences.Editor editor;
    SharedPreferences.Editor editor2;
    SharedPreferences.Editor editor3;
    SharedPreferences.Editor editor4;
    /**
     * Single-stream pool for the coin sound (key 1) and the win sound (key 2); onDestroy releases
     * it.
     */
    public SoundPool mSoundPool;

    /**
     * Maps keys 1 and 2 to the sound IDs returned by SoundPool.load. It is static, so each
     * instance overwrites the same two entries in onCreate.
     */
    public static HashMap<Integer, Integer> soundMap = new HashMap<Integer, Integer>();

    /**
     * Coin total shared by all modes, stored under the file and key mCurrentCoins.
     */
    SharedPreferences mSharedpreferencesCoin;
    SharedPreferences.Editor mEditorCoin;
    SharedPreferences mSharedpreferencesDate;
    SharedPreferences.Editor mEditorDate;

    private TextView txtQuestion;
    /**
     * Drawable id of the current stage in modes 1 to 3, resolved by name with getIdentifier. Mode
     * 3 draws it behind txtQuestion and txtAnswer, and mode 4 leaves it unchanged.
     */
    private int imageId;
    private int id;

    Typeface face;

    private TextView txtAnswer;
    public long rewardStartTime = 0;
    public long rewardAwayMillis = 0;
    public long reviewAwayMillis = 0;
    public long reviewStartTime = 0;
    int rewardAwaySeconds = 0;

    /**
     * Pending-reward flags: the free button sets reward and the review dialog's positive button
     * sets good. onResume pays each one at most once and then clears it.
     */
    boolean reward = false;
    boolean good = false;
    int random;
    Date d=new Date();
    int hours=d.getHours();


    SharedPreferences sharedpreferences2;
    SharedPreferences sharedpreferences3;
    SharedPreferences sharedpreferences4;

    /**
     * Codes posted to handler by the session countdown task.
     */
    private static final int MSG_WHAT_TIME_IS_UP = 1;
    private static final int MSG_WHAT_TIME_TICK = 2;
    /**
     * Seconds left on the session countdown. startTimer sets it to 299 before scheduling, so this
     * initial 300 is replaced before the first tick.
     */
    private int allTimerCount = 300;
    /**
     * One Timer thread runs both the session countdown and each sparkTheWords flash; cancelling it
     * in onDestroy ends both.
     */
    private Timer timer = new Timer();
    private TimerTask timerTask = null;
    /**
     * Created during construction on the main thread, so this no-argument Handler binds to the
     * main looper. handleMessage can therefore touch views, while the TimerTask posts to it from
     * the timer thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_WHAT_TIME_TICK:
                    // Splits the remaining seconds without zero padding, e.g. 125 shows as 2:5 and
                    // 65 as 1:5.
                    int minutes = MainActivity.this.allTimerCount / 60 % 60;
                    int seconds = MainActivity.this.allTimerCount % 60;
                    mTxtTime.setText(minutes+":"+seconds);
                    break;
                case MSG_WHAT_TIME_IS_UP:
                    // Offers 100 coins for watching a video. Both dialog buttons call startTimer,
                    // which restarts the countdown because stopTimer has already cleared the task.
                    MyDialog("该模块游戏时间已经超过5分钟了，观看视频，可以免费领取100金币！",ID_DIALOG_GETCOIN,"领取","取消");
                    break;
            }
        }

    };
/**
 * These reuse the values 1 and 2, which is safe only because they are posted to readyHandler,
 * never to handler.
 */
private static final int MSG_WHAT_READY_IS_UP = 1;
    private static final int MSG_WHAT_READY_TICK = 2;
    /**
     * Ticks lower this before posting, so after startReadyTimer sets 10 the overlay shows 9 down
     * to 0 seconds. The IS_UP message posted by the same run then hides it.
     */
    private int allReadyTimerCount = 10;
    private Timer readyTimer = new Timer();
    private TimerTask readyTimerTask = null;
    /**
     * Main-thread handler for the ready overlay: each tick sets the text and makes mZhunBei
     * visible, and the final message hides it.
     */
    private Handler readyHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_WHAT_READY_TICK:
                    int seconds = allReadyTimerCount % 60;
                    mTxtDaoJiShi.setText(seconds+"秒");
                    mZhunBei.setVisibility(View.VISIBLE);
                    break;
                case MSG_WHAT_READY_IS_UP:
                    mZhunBei.setVisibility(View.GONE);
                    break;
            }
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Requests a full-screen window with no status bar for this activity.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        // Intent for MusicService, reused by onResume and onPause.
        mIntent = new Intent(this, MusicService.class);

        // Starts loading the first reward-video ad so one can be ready when a coin dialog offers
        // it.
        initAdParams();

        // Opens both databases before any stage is read. The mode-3 image lookup below and
        // initCurrentStageData read DataBaseOption's static lists, which must hold an entry for
        // the stored index.
        db.openDatabase();
        puzzleDb.openPuzzleDatabase();

        // SoundPool.Builder exists from API 21; older devices use the constructor with the same
        // single stream on the music stream.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // for 5.0 or later
            SoundPool.Builder builder = new SoundPool.Builder();
            builder.setMaxStreams(1);
            AudioAttributes.Builder attributesBuilder = new AudioAttributes.Builder();
            attributesBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            builder.setAudioAttributes(attributesBuilder.build());
            mSoundPool = builder.build();

        } else {
            // before 5.0
            mSoundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        }
        // SoundPool.load works asynchronously, and later play calls use the IDs stored here.
        soundMap.put(1, mSoundPool.load(this, R.raw.cion, 1));
        soundMap.put(2,mSoundPool.load(this,R.raw.win,1));
        // Starts the session countdown; its first tick comes after one second.
        startTimer();
        // getExtras must not be null here, so the launcher must supply the bgMusic, flag and Sound
        // extras.
        flagMusic = getIntent().getExtras().getInt("bgMusic");
        // Binds every view field. It must run before any listener below is set and before MyDialog
        // touches the overlay.
        initAllView();
        // An empty listener makes the overlay clickable, so touches on it are consumed instead of
        // reaching the grid and buttons beneath it.
        mLLDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        flag = getIntent().getExtras().getInt("flag");
        if(flag<3) {
            getStarsNum(flag);
        }
        // Shows the field's initial 0 until the stored total is read below and the stage setup
        // repaints it.
        mCurrentCoinsView.setText(mCurrentCoins + "");

        // Each mode keeps its progress in its own preference file and key, and starts at stage 0
        // on first play.
        if(flag==1) {
            sharedpreferences = getSharedPreferences("mCurrentStageIndex",
                    Context.MODE_PRIVATE);
            editor = sharedpreferences.edit();
            mCurrentStageIndex = sharedpreferences.getInt("mCurrentStageIndex", 0);
        }else if(flag==2){
            sharedpreferences2 = getSharedPreferences("mCurrentStageIndex2",
                    Context.MODE_PRIVATE);
            editor2 = sharedpreferences2.edit();
            mCurrentStageIndex2 = sharedpreferences2.getInt("mCurrentStageIndex2", 0);

        } else if(flag==3){
            sharedpreferences3 = getSharedPreferences("mCurrentStageIndex3",
                    Context.MODE_PRIVATE);
            editor3 = sharedpreferences3.edit();
            mCurrentStageIndex3 = sharedpreferences3.getInt("mCurrentStageIndex3", 0);
            // Mode 3 resolves the stage image from the drawable name in listwordpath;
            // getIdentifier returns 0 when no drawable has that name.
            imageId = getResources().getIdentifier(DataBaseOption.listwordpath.get(mCurrentStageIndex3),
                    "drawable", getPackageName());

        } else if(flag==4){
            sharedpreferences4 = getSharedPreferences("mCurrentStageIndex4",
                    Context.MODE_PRIVATE);
            editor4= sharedpreferences4.edit();
            mCurrentStageIndex4 = sharedpreferences4.getInt("mCurrentStageIndex4", 0);
        }

        mSharedpreferencesCoin = getSharedPreferences("mCurrentCoins", Context.MODE_PRIVATE);
        mEditorCoin = mSharedpreferencesCoin.edit();
        mEditorCoin.commit();
        mCurrentCoins = mSharedpreferencesCoin.getInt("mCurrentCoins", 0);
        // Only mCurrentStageIndex is passed. In modes 2 to 4 it is still -1, so there the 200-coin
        // welcome dialog appears whenever the coin total is 0.
        isNewPlayer(mCurrentStageIndex,mCurrentCoins);

        mImgBtnCoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                }
        });

        mBtnShopColse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRLShop.setVisibility(View.GONE);
            }
        });
        // Clears every static list in DataBaseOption before opening the menu, so the next screen
        // starts from empty lists. onKeyDown swallows the back key, so this button is the way out
        // of a session.
        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataBaseOption.listwordname.clear();
                DataBaseOption.listwordpath.clear();
                DataBaseOption.listId.clear();
                DataBaseOption.listpuzzlecontent.clear();
                DataBaseOption.listpuzzleanalysis.clear();
                DataBaseOption.listpuzzleanswer.clear();
                DataBaseOption.listpuzzleid.clear();

                Intent intent = new Intent(MainActivity.this, MeunActivity.class);
                startActivity(intent);
                finish();
                //关闭activity
            }
        });

        // Hides the badge panel that the next-stage listener shows.
        mBtnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRLGet.setVisibility(View.GONE);
            }
        });

        // Opens AchieveActivity and finishes this screen; unlike mImgBack, it leaves
        // DataBaseOption's lists as they are.
        mBtnGoAchieve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(MainActivity.this,AchieveActivity.class);
                startActivity(intent);
                finish();
            }
        });
        // A negative stored total triggers the free-coins offer and shows 0. The preference keeps
        // the negative value until a payment rewrites it. The same check repeats for each mode.
        if(flag==1){

            if(mCurrentCoins<0){
                MyDialog("金币不足,观看视频,可以免费领取50金币！", ID_DIALOG_LACK_COIN,"领取","取消");
                mCurrentCoins=0;
                mCurrentCoinsView.setText(mCurrentCoins + "");
            }
            // Modes 1 and 2 draw the question and answer text in different fonts bundled in
            // assets.
            face = Typeface.createFromAsset(getAssets(), "fonts/cs.ttf");
            txtQuestion.setTypeface(face);
            txtAnswer.setTypeface(face);
        }

        if(flag==2) {
            if(mCurrentCoins<0){
                MyDialog("金币不足,观看视频,可以免费领取50金币！", ID_DIALOG_LACK_COIN,"领取","取消");
                mCurrentCoins=0;
                mCurrentCoinsView.setText(mCurrentCoins + "");
            }
            face = Typeface.createFromAsset(getAssets(), "fonts/a.ttf");
            txtQuestion.setTypeface(face);
            txtAnswer.setTypeface(face);
        }
        if (flag == 3) {
            if(mCurrentCoins<0){
                MyDialog("金币不足,观看视频,可以免费领取50金币！", ID_DIALOG_LACK_COIN,"领取","取消");
                mCurrentCoins=0;
                mCurrentCoinsView.setText(mCurrentCoins + "");
            }
            txtQuestion.setText("");

            // Mode 3 shows the stage image as the background of both text views, so txtAnswer
            // already holds the picture before the stage is solved.
            txtQuestion.setBackgroundDrawable(getResources().getDrawable(imageId));


            txtAnswer.setText("");

            txtAnswer.setBackgroundDrawable(getResources().getDrawable(imageId));
        }

        if (flag == 4) {
            if(mCurrentCoins<0){
                MyDialog("金币不足,观看视频,可以免费领取50金币！", ID_DIALOG_LACK_COIN,"领取","取消");
                mCurrentCoins=0;
                mCurrentCoinsView.setText(mCurrentCoins + "");
            }
        }
        // 注册事件监听
        mMyGridView.registerOnWordButtonClick(this);

        // The answer container must be found before initCurrentStageData, which empties and
        // refills it. That call builds the first stage, and the handlers that follow wire the
        // delete and tip buttons.
        mViewWordContainer = findViewById(R.id.answer_select_content);

        // 初始化游戏数据
        initCurrentStageData();

        // 初始化按键监听
        handleDeleteWord();
        handleTipWord();

        // Only records the tap time and sets reward, clearing good. onResume later decides the
        // 2-coin payout from how long the user was away.
        mBtnFree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            random=Math.random()>0.5?1:0;
            rewardStartTime = System.currentTimeMillis();
                reward = true;
                good = false;
                Toast.makeText(MainActivity.this,"下个版本将会开通，感谢您的支持！",Toast.LENGTH_LONG).show();
        }
    });

        startGame1();

        }
    /**
     * Builds the ad parameters once from Constants.VIDEO_POSITION_ID and a back-URL setting, then
     * starts the first load; every reload in loadVideoAd reuses adParams.
     */
    private void initAdParams() {
        AdParams.Builder builder = new AdParams.Builder(Constants.VIDEO_POSITION_ID);
        builder.setBackUrlInfo(new BackUrlInfo("vivobrowser://browser.vivo.com", "testabcdteststststststtsst"));
        adParams = builder.build();
        loadVideoAd();
    }
    /**
     * Ad state shared by every listener created in loadVideoAd. hasRewardVerify is set when the
     * SDK confirms the reward and is consumed on close, and isVideoAdLoad gates showVideoAd.
     */
    private boolean hasRewardVerify;
    private boolean isVideoAdLoad;
    private AdParams adParams;
    private UnifiedVivoRewardVideoAd vivoRewardVideoAd;

    /**
     * Count of failed loads in a row; onAdReady resets it to 0.
     */
    private int videoLoadTry;
    /**
     * Coins paid when a verified ad closes. MyDialog sets 50 for the lack-of-coins offer and 100
     * for the time-up offer before it shows the ad.
     */
    private int getCoinCount;
    /**
     * Each call creates a new ad object in vivoRewardVideoAd and marks nothing loaded until
     * onAdReady. The flags and counters its listeners touch are fields of this activity, shared by
     * every ad object.
     */
    private void loadVideoAd() {
        isVideoAdLoad = false;
        vivoRewardVideoAd = new UnifiedVivoRewardVideoAd(this, adParams, new UnifiedVivoRewardVideoAdListener() {
            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdReady() {
                Log.e("hel", "onAdReady: ");
                isVideoAdLoad = true;
                videoLoadTry = 0;
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                // Schedules a retry after 3 s through videoRetryHandler, which stops after three
                // retries in a row.
                Log.e("hel", "onAdFailed: " + vivoAdError );
                isVideoAdLoad = false;
                // load失败时，可以进行重试
                videoRetryHandler.sendEmptyMessageDelayed(1, 3000);
            }

            @Override
            public void onAdClose() {
                // Pays only when onRewardVerify fired during this ad. Clearing the flag first
                // keeps a second close from paying again.
                if (hasRewardVerify) {
                    hasRewardVerify = false;

                    Toast.makeText(MainActivity.this, "恭喜，奖励" + getCoinCount + "个金币!",Toast.LENGTH_SHORT).show();
                    // Bases the payment on the stored total and falls back to the in-memory one,
                    // e.g. stored 30 with getCoinCount 50 writes 80 and shows 80.
                    mCurrentCoins=mSharedpreferencesCoin.getInt("mCurrentCoins", mCurrentCoins);
                    mEditorCoin.putInt("mCurrentCoins", mCurrentCoins + getCoinCount);
                    mEditorCoin.commit();
                    mCurrentCoins = mCurrentCoins + getCoinCount;
                    mCurrentCoinsView.setText("" + mCurrentCoins);
                  }
            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onRewardVerify() {
                Log.e("hel", "onRewardVerify: " );
                hasRewardVerify = true;
            }
        });

        vivoRewardVideoAd.setMediaListener(new MediaListener() {
            @Override
            public void onVideoStart() {
                Log.e("hel", "onVideoStart: " );
                // Starts loading the next ad as soon as playback begins, so a later offer can show
                // at once. isVideoAdLoad stays false until that load is ready.
                loadVideoAd();
            }

            @Override
            public void onVideoPause() {
                Log.e("hel", "onVideoPause: " );
            }

            @Override
            public void onVideoPlay() {
                Log.e("hel", "onVideoPlay: " );
            }

            @Override
            public void onVideoError(VivoAdError vivoAdError) {
                Log.e("hel", "onVideoError: " );
            }

            @Override
            public void onVideoCompletion() {
                Log.e("hel", "onVideoCompletion: " );
            }

            @Override
            public void onVideoCached() {
                Log.e("hel", "onVideoCached: " );
            }
        });

        vivoRewardVideoAd.loadAd();
    }

    /**
     * Shows the ad only after onAdReady has fired. Otherwise it starts a fresh load and asks the
     * user to retry, so this attempt pays no coins.
     */
    public void showVideoAd() {
        if (isVideoAdLoad) {
            vivoRewardVideoAd.showAd(this);
        } else {
            loadVideoAd();
            Toast.makeText(this, "视频播放失败，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles the what-1 message posted by onAdFailed. Trace: four failures in a row raise
     * videoLoadTry to 1, 2, 3 and 4, reloading on the first three and stopping on the fourth.
     * Further failures get no retry until an ad becomes ready and resets the count.
     */
    Handler videoRetryHandler = new Handler() {
        @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            videoLoadTry++;

            if (videoLoadTry <= 3) {
                loadVideoAd();
            }
        }
    }
    };
    @Override
    protected void onPause() {
        super.onPause();
        stopService(mIntent);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timers' threads and the loaded sounds end with the screen.
        timer.cancel();
        readyTimer.cancel();
        mSoundPool.release();
    }

    @Override
    protected void onResume() {

        // Restarts the music service each time the screen returns, if music was enabled at launch.
        if (flagMusic == 1) {
            startService(mIntent);
        }
        // These times measure how long the user was away since tapping the free button
        // (rewardStartTime) or the review button (reviewStartTime). They matter only when reward or
        // good is set.
        rewardAwayMillis = System.currentTimeMillis() - rewardStartTime;
        reviewAwayMillis= System.currentTimeMillis() - reviewStartTime;
        rewardAwaySeconds = (int) (rewardAwayMillis / 1000);
        int reviewAwaySeconds = (int) (reviewAwayMillis / 1000);
        // Trace: returning 15 s after the positive review button pays 100 coins, while returning
        // after 10 s or less pays nothing.
        if(good){
            if(reviewAwaySeconds>10){
                Toast.makeText(MainActivity.this, "恭喜，奖励100个金币!",Toast.LENGTH_SHORT).show();
                mCurrentCoins=mSharedpreferencesCoin.getInt("mCurrentCoins", mCurrentCoins);
            mEditorCoin.putInt("mCurrentCoins", mCurrentCoins + 100);
            mEditorCoin.commit();
            mCurrentCoins = mCurrentCoins + 100;
            mCurrentCoinsView.setText("" + mCurrentCoins);}
            else {Toast.makeText(MainActivity.this,"没有奖励金币!带文字给五星好评就可获得金币哦！",Toast.LENGTH_LONG).show();}
            // 好评奖励只结算一次
            good = false;
        }
        if(reward) {
            // More than 8 whole seconds away pays 2 coins. rewardAwaySeconds is truncated, so 8.9 s
            // still counts as 8 and pays nothing.
            if (rewardAwaySeconds>8){
            Toast.makeText(MainActivity.this, "恭喜，奖励2个金币!",Toast.LENGTH_SHORT).show();
            mCurrentCoins=mSharedpreferencesCoin.getInt("mCurrentCoins", mCurrentCoins);
            mEditorCoin.putInt("mCurrentCoins", mCurrentCoins + 2);
            mEditorCoin.commit();
            mCurrentCoins = mCurrentCoins + 2;
            mCurrentCoinsView.setText("" + mCurrentCoins);}
            else {Toast.makeText(MainActivity.this,"没有奖励金币!下载应用就可能获得金币哦！",Toast.LENGTH_LONG).show();}
            // 每次点击只结算一次
            reward = false;
        }

        super.onResume();

    }
    /**
     * Binds every view field from the main layout. It reads no game state, so it can run before
     * the preferences are loaded.
     */
    public void initAllView(){
        txtQuestion=findViewById(R.id.tv);
       txtAnswer=findViewById(R.id.txtAnswer);
        mImgCoin=findViewById(R.id.imvCoin);
        mImgCoin1=findViewById(R.id.imvCoin1);
        mTxtCoin=findViewById(R.id.txtCoin);
        mImgBtnCoin =findViewById(R.id.btn_coin);
        mImgBack = findViewById(R.id.btn_back);
        mMyGridView = findViewById(R.id.gridview);
        mCurrentCoinsView = findViewById(R.id.txt_coin);
        mRLFloat = findViewById(R.id.rlFloat);
        mRLShop = findViewById(R.id.shop);
        mBtnShopColse = findViewById(R.id.btnColse);
        mTxtTime = findViewById(R.id.txttime);
        mBtnFree = findViewById(R.id.btnShareWord);
        mRLGet = findViewById(R.id.rlget);
        mImgGet = findViewById(R.id.imgGet);
        mBtnGoAchieve = findViewById(R.id.btnGoAchieve);
        mBtnContinue = findViewById(R.id.btnContinue);
        mTxtGetName = findViewById(R.id.txtGetName);
        mZhunBei=findViewById(R.id.zhunbei);
        mTxtDaoJiShi=findViewById(R.id.txtDaojishi);
        mLLDialog = findViewById(R.id.dialog);
        mBtnYes = findViewById(R.id.btnYes);
        mBtnNo = findViewById(R.id.btnNO);
        mTxtMsg = findViewById(R.id.txtMg);
    }

    /**
     * Builds a Word for a 0-based index from DataBaseOption's static lists. Mode 4 uses the puzzle
     * content as the question and the puzzle answer as the word. Other modes use the image name
     * and the word name and also refresh imageId. The index must lie inside the lists of the
     * current mode.
     */
    private Word loadStageWordInfo(int index){
        Word stage = new Word();

        if (flag==4){
            stage.setWordFileName(DataBaseOption.listpuzzlecontent.get(index));
            stage.setTheWord(DataBaseOption.listpuzzleanswer.get(index));
        }else {
            stage.setWordFileName(DataBaseOption.listwordpath.get(index));
            stage.setTheWord(DataBaseOption.listwordname.get(index));
            imageId = getResources().getIdentifier(stage.getWordFileName(), "drawable", getPackageName());
        }

        return stage;
	}

    /**
     * 初始化当前关的数据
     */
    private void initCurrentStageData() {


        // 读入当前关的相关信息

	if(flag==1){
        // Loads the stage at the active mode's index. mCurrentWord must be set before
        // initWordSelect, which sizes the slots from its length.
        mCurrentWord = loadStageWordInfo(mCurrentStageIndex);
    }else if(flag==2){
        mCurrentWord = loadStageWordInfo(mCurrentStageIndex2);
    }else if(flag==3){
        mCurrentWord = loadStageWordInfo(mCurrentStageIndex3);
        }else if(flag==4){
        mCurrentWord = loadStageWordInfo(mCurrentStageIndex4);
    }
        // 初始化已选择框的文字框对象
        mSelectWord=initWordSelect();

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // Removes the previous stage's slots before adding one slot view per answer character, in
        // order.
        mViewWordContainer.removeAllViews();


        for (int i=0;i<mSelectWord.size();i++){
            mViewWordContainer.addView(mSelectWord.get(i).mViewButton,params);
        }

        mCurrentStageView = findViewById(R.id.txtCurrentStage);
        if (mCurrentStageView!=null){
            if(flag==1){
                // Stage labels are 1-based, e.g. index 0 shows stage 1.
                mCurrentStageView.setText("第" + (mCurrentStageIndex + 1) + "关");

            }else if(flag==2){
                mCurrentStageView.setText("第" + (mCurrentStageIndex2 + 1) + "关");
            }else  if(flag==3){
                mCurrentStageView.setText("第" + (mCurrentStageIndex3 + 1) + "关");
            }else if(flag==4){
                mCurrentStageView.setText("第" + (mCurrentStageIndex4 + 1) + "关");
            }
        }
        mCurrentCoinsView.setText(mCurrentCoins + "");

        // Modes 1 and 2 show the word itself in the mode's font, mode 3 shows the image, and mode
        // 4 shows the riddle text at 19 sp.
        if(flag==1||flag==2){
            txtQuestion.setText(mCurrentWord.getTheWord());
        }else  if (flag==3){
            txtQuestion.setText("");
            txtQuestion.setBackgroundDrawable(getResources().getDrawable(imageId));
        }else  if (flag==4){
            txtQuestion.setText(mCurrentWord.getWordFileName());
            txtQuestion.setTextSize(19);
        }
        // 初始化待选文字框对象
        mAllWords = initAllWord();

        // Hands the new 24 candidates to the grid.
        mMyGridView.updateData(mAllWords);

    }

    /**
     * 初始化待选文字框
     * @return
     */
    private ArrayList<WordButton> initAllWord() {
        ArrayList<WordButton> data = new ArrayList<WordButton>();

        //获取所有待选文字
        String[] words = gennerateWords();

        // Exactly 24 candidates, matching the fixed size used by gennerateWords, findNotAnswerWord
        // and findIsAnswerWord.
        for (int i=0; i<24;i++){
            WordButton button = new WordButton();
            button.mWordString = words[i];

            data.add(button);
        }

        return data;
    }
    /**
     * 初始化已选择文字框
     */

    private ArrayList<WordButton> initWordSelect(){

        // One slot per character of the current word. Each is inflated from the grid item layout
        // and starts empty, with white text and the answer background.
        ArrayList<WordButton> data = new ArrayList<WordButton>();
        for (int i=0;i<mCurrentWord.getWordLength();i++){

            //获得View
            View view= Util.getView(MainActivity.this,R.layout.btn_gridview_item);
            final WordButton holder=new WordButton();
            holder.mViewButton=view.findViewById(R.id.item_btn);
            holder.mViewButton.setTextColor(Color.WHITE);
            holder.mViewButton.setText("");
            holder.mIsVisiable = false;
            holder.mViewButton.setBackgroundResource(R.drawable.bg_answer);
            // Tapping a filled slot returns its character to the grid. holder is final so the
            // listener can reach its own slot.
            holder.mViewButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearTheAnswer(holder);
                }
            });
            data.add(holder);
        }
        return data;
    }

    /**
     * 随机生成文字
     * @return
     */
    private String[] gennerateWords() {
        // Fills 24 strings with the answer characters first and random characters after, then
        // shuffles them all; the word must have at most 24 characters. Example: a 4-character word
        // yields 4 answer strings and 20 random ones, and the random ones may repeat answer
        // characters.
        Random random = new Random();

        String[] words = new String[24];
        //存入答案
        for (int i=0;i<mCurrentWord.getWordLength();i++){
            words[i] =mCurrentWord.getNameCharacters()[i]+"";
        }
        //获得随机文字并存入数组
        for (int i=mCurrentWord.getWordLength();i<24;i++){
            words[i] = getRandomChar()+"";
        }
        //打乱顺序
        for (int i=23;i>=0;i--){
            // Fisher-Yates shuffle: position i swaps with a random position from 0 to i, so every
            // order is equally likely. At i = 0 the only choice is 0.
            int index=random.nextInt(i+1);

            String buf=words[index];
            words[index] = words[i];
            words[i] = buf;
        }
        return words;
    }

    /**
     * 生成随机汉字
     * @return
     */
    private char getRandomChar() {
        // Builds two bytes, the first in 176..214 (176 plus 0..38) and the second in 161..253 (161
        // plus 0..92). It decodes them with the GBK charset and returns the first character.
        String str = "";
        int hightPos;
        int lowPos;
        Random random=new Random();

        // GBK编码汉字的高位字节
        hightPos= 176+Math.abs(random.nextInt(39));
        // GBK编码汉字的低位字节
        lowPos = 161+Math.abs(random.nextInt(93));

        byte[] b = new byte[2];
        b[0] = Integer.valueOf(hightPos).byteValue();
        b[1] = Integer.valueOf(lowPos).byteValue();
        try {
            str = new String(b,"GBK");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return str.charAt(0);
    }

    /**
     * 处理MyGridView里的WordButton被点击事件
     */
    @Override
    public void onWordButtonClick(WordButton wordButton) {
        // A negative total blocks play: the offer dialog appears, the display shows 0, and the tap
        // is ignored.
        if(mCurrentCoins<0) {

            MyDialog("金币不足,观看视频,可以免费领取50金币！", ID_DIALOG_LACK_COIN,"领取","取消");

                mCurrentCoins=0;
                mCurrentCoinsView.setText(mCurrentCoins + "");

            } else{
            // Fills the first empty slot; the answer check runs whether or not a slot was free.
            setSelectWord(wordButton);

        //获得答案状态
        int checkResult = checkTheAnswer();
            // RIGHT opens the pass view, and WRONG flashes the slots at the cost of a star and a
            // coin. LACK repaints every slot white, which clears red left by an earlier flash.
            if (checkResult == STATUS_ANSWER_RIGHT) {
                handlePassEvent();
            } else if (checkResult == STATUS_ANSWER_WRONG) {
                sparkTheWords();
            } else if (checkResult == STATUS_ANSWER_LACK) {
                for (int i = 0; i < mSelectWord.size(); i++) {
                    mSelectWord.get(i).mViewButton.setTextColor(Color.WHITE);

                }
            }

        }
        }
/**
 * Shows the pass view for the solved stage, stores its stars, shows the answer and arms the
 * next-stage button. The Sound extra is read on each pass, and the win sound plays only when it is
 * 1.
 */
private void handlePassEvent() {

        int sound = getIntent().getExtras().getInt("Sound");
        // 显示过关界面
        mPassView = findViewById(R.id.pass_view);
        mTxtCoin.setText("+5");
        if (sound == 1) {
            mSoundPool.play(soundMap.get(2).intValue(), 1, 1, 1, 0, 1.0f);
        }
        mPassView.setVisibility(View.VISIBLE);
        mCurrentStagePassView = findViewById(R.id.txtStage);
        //记录过关情况
        if (mStars<0){mStars=0;}
        if (mCurrentStagePassView != null) {

            if(flag==1){
                mCurrentStagePassView.setText("第" + (mCurrentStageIndex + 1) + "关");
                // Stores the stars against the database id of the current stage; mode 4 writes to
                // the puzzle store with the puzzle id instead.
                db.update(mStars,DataBaseOption.listId.get(mCurrentStageIndex));

            }else if(flag==2){
                mCurrentStagePassView.setText("第" + (mCurrentStageIndex2 + 1) + "关");
                db.update(mStars,DataBaseOption.listId.get(mCurrentStageIndex2));

            }else if(flag==3){
                mCurrentStagePassView.setText("第" + (mCurrentStageIndex3 + 1) + "关");
                db.update(mStars,DataBaseOption.listId.get(mCurrentStageIndex3));

            }else if(flag==4){
                mCurrentStagePassView.setText("第" + (mCurrentStageIndex4 + 1) + "关");
                puzzleDb.updatePuzzle(mStars,DataBaseOption.listpuzzleid.get(mCurrentStageIndex4));

            }
        }
        mCurrentWordPassView = findViewById(R.id.txtName);
        if (mCurrentWordPassView != null) {
            mCurrentWordPassView.setText(mCurrentWord.getTheWord());
            if(flag==1){
                txtAnswer.setText(mCurrentWord.getTheWord());
            }else if(flag==2){
                txtAnswer.setText(mCurrentWord.getTheWord());
            }else  if (flag==3){
                txtAnswer.setText("");
                txtAnswer.setBackgroundDrawable(getResources().getDrawable(imageId));
            }else  if (flag==4){
                // Mode 4 shows the stored analysis of the riddle rather than the answer word.
                txtAnswer.setText(DataBaseOption.listpuzzleanalysis.get(mCurrentStageIndex4));
                txtAnswer.setTextSize(19);
            }
        }
        // Lights the earned stars. This also fills list, which the next-stage listener reads.
        getStars(mStars);
        // 下一关监听
        Button btnNext = findViewById(R.id.btnNext);

        // setOnClickListener replaces the listener from the previous pass, so only one next-stage
        // handler is active. It reads the indexes at the time of the click.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Uses the indexes before they are advanced. Inactive modes hold -1, and (-1 - 8)
                // % 10 is -9 in Java, so only the active mode can match. Example: leaving mode-1
                // index 8, 18 or 28 starts the ten-second ready overlay; in mode 4 the steps are
                // 8, 23, 38.
                if ((mCurrentStageIndex4 - 8) % 15 == 0|| (mCurrentStageIndex3 - 8) % 10 == 0|| (mCurrentStageIndex2 - 8) % 10 == 0|| (mCurrentStageIndex - 8) % 10 == 0) {
                    startReadyTimer();
                }
                Random rand = new Random();

                // nextInt(3) returns 0, 1 or 2, so showChapingAD is called on about one click in
                // three.
                int s2 = rand.nextInt(3);
                if (s2 == 2) {
                    showChapingAD();
                }

                int sound = getIntent().getExtras().getInt("Sound");
                if (sound == 1) {
                    mSoundPool.play(soundMap.get(1).intValue(), 1, 1, 1, 0, 1.0f);
                }
                // The next stage starts with three stars again.
                mStars = 3;

                // On the last stage the index is not advanced. The dialog offers the menu or
                // staying, and the pass view stays visible behind it.
                if(judegAppPassed()){


                    MyDialog("恭喜通过本模块，去其他模块挑战吧！",ID_DIALOG_PASS,"去新模块","继续闯关");
                }else {

                    mPassView.setVisibility(View.GONE);

                    // Shows the flying coin and its label again, because CoinValueAnimitor fades
                    // both to alpha 0.
                    mImgCoin.setVisibility(View.VISIBLE);
                    mTxtCoin.setVisibility(View.VISIBLE);
                    for (int i = 0; i < 3; i++) {
                        list.get(i).setImageResource(R.drawable.unstar);
                    }

                    // Offset from mImgCoin1 to the coin button in screen pixels. Example: the
                    // button at (40, 30) and mImgCoin1 at (300, 900) give X = -260 and Y = -870,
                    // moving the coin up and to the left.
                    int[] location = new int[2];
                    mImgBtnCoin.getLocationOnScreen(location);
                    float startx = location[0];
                    float starty = location[1];
                    int[] location1 = new int[2];
                    mImgCoin1.getLocationOnScreen(location1);
                    float endx = location1[0];
                    float endy = location1[1];

                    float X = startx - endx;
                    float Y = starty - endy;
                    if (flag == 1) {

                        // The stored index, not the field, is advanced and saved. commit writes
                        // synchronously before the badge checks compare the new value.
                        mCurrentStageIndex = sharedpreferences.getInt("mCurrentStageIndex", 0);
                        editor.putInt("mCurrentStageIndex", ++mCurrentStageIndex);
                        editor.commit();
                        // Badges come at 20, 40, 60 and 89 cleared stages, and each one adds 10
                        // coins through rewardBadge.
                        if (mCurrentStageIndex == 20) {
                            mRLGet.setVisibility(View.VISIBLE);
                            mImgGet.setBackgroundDrawable(getResources().getDrawable(R.drawable.caono4));
                            mTxtGetName.setText("草书爱好者徽章");
                            rewardBadge();
                        }
                        if (mCurrentStageIndex == 40) {
                            mRLGet.setVisibility(View.VISIBLE);
                            mTxtGetName.setText("草书精英徽章");
                            rewardBadge();
                            mImgGet.setBackgroundDrawable(getResources().getDrawable(R.drawable.caono3));
                        }
                        if (mCurrentStageIndex == 60) {
                            mRLGet.setVisibility(View.VISIBLE);
                            mTxtGetName.setText("草书高手徽章");
                            rewardBadge();
                            mImgGet.setBackgroundDrawable(getResources().getDrawable(R.drawable.caono2));
                        }
                        if (mCurrentStageIndex == 89) {
                            mRLGet.setVisibility(View.VISIBLE);
                            mTxtGetName.setText("草书大师徽章");
                            rewardBadge();
                            mImgGet.setBackgroundDrawable(getResources().getDrawable(R.drawable.caono1));
                        }

                    } else if (flag == 2) {
                        mCurrentStageIndex2 = sharedpreferences2.getInt("mCurrentStageIndex2", 0);
                        editor2.putInt("mCurrentStageIndex2", ++mCurrentStageIndex2);
                        editor2.commit();
                        if (mCurrentStageIndex2 == 20) {
                            mRLGet.setVisibility(View.VISIBLE);
                            mImgGet.setBackgroundDrawable(getResources().getDrawable(R.drawable.zhuanno4));
                            mTxtGetName.setText("篆书爱好者徽章");
                            rewardBadge();
                        }
                        if (mCurrentStageIndex2 == 40) {
                            mRLGet.setVisibility(View.VISIBLE);
                            mTxtGetName.setText("篆书精英徽章");
                            rewardBadge();
                            mImgGet.setBackgroundDrawable(getResources().getDrawable(R.drawable.zhuanno3));
                        }
                        if (mCurrentStageIndex2 == 60) {
                            mRLGet.setVisibility(View.VISIBLE);
                            mTxtGetName.setText("篆书高手徽章");
                            rewardBadge();
                            mImgGet.setBackgroundDrawable(getResources().getDrawable(R.drawable.zhuanno2));
                        }
                        if (mCurrentStageIndex2 == 89) {
                            mRLGet.setVisibility(View.VISIBLE);
                            mTxtGetName.setText("篆书大师徽章");
                            rewardBadge();
                            mImgGet.setBackgroundDrawable(getResources().getDrawable(R.drawable.zhuanno1));
                        }
                    } else if (flag == 3) {
                        mCurrentStageIndex3 = sharedpreferences3.getInt("mCurrentStageIndex3", 0);
                        editor3.putInt("mCurrentStageIndex3", ++mCurrentStageIndex3);
                        editor3.commit();
                        if (mCurrentStageIndex3 == 20) {
                            mRLGet.setVisibility(View.VISIBLE);
                            mImgGet.setBackgroundDrawable(getResources().getDrawable(R.drawable.jiano4));
                            mTxtGetName.setText("甲骨文爱好者徽章");
                            rewardBadge();
                        }
                        if (mCurrentStageIndex3 == 40) {
                            mRLGet.setVisibility(View.VISIBLE);
                            mTxtGetName.setText("甲骨文精英徽章");
                            rewardBadge();
                            mImgGet.setBackgroundDrawable(getResources().getDrawable(R.drawable.jiano3));
                        }
                        if (mCurrentStageIndex3 == 60) {
                            mRLGet.setVisibility(View.VISIBLE);
                            mTxtGetName.setText("甲骨文高手徽章");
                            rewardBadge();
                            mImgGet.setBackgroundDrawable(getResources().getDrawable(R.drawable.jiano2));
                        }
                        if (mCurrentStageIndex3 == 89) {
                            mRLGet.setVisibility(View.VISIBLE);
                            mTxtGetName.setText("甲骨文大师徽章");
                            rewardBadge();
                            mImgGet.setBackgroundDrawable(getResources().getDrawable(R.drawable.jiano1));
                        }
                    } else if (flag == 4) {
                        mCurrentStageIndex4 = sharedpreferences4.getInt("mCurrentStageIndex4", 0);
                        editor4.putInt("mCurrentStageIndex4", ++mCurrentStageIndex4);
                        editor4.commit();
                        // Reaching index 10 in mode 4 asks for a store review, with a 100-coin
                        // reward settled later in onResume.
                        if(mCurrentStageIndex4==10) {
                            showReviewDialog("好评奖励","恭喜玩家通过10关，但是后面的关卡难度将会很大，猜字君希望现在你去给个五星好评，原页面返回就可以奖励100个金币哦，机会只有一次，把握住吧！"
                                   ,0,0,"要奖励","","不要奖励");
                        }
                        // Mode 4 badges come at 50, 140, 200 and 299, and each pays 10 coins.
                        if (mCurrentStageIndex4 == 50) {
                            mRLGet.setVisibility(View.VISIBLE);
                            mImgGet.setBackgroundDrawable(getResources().getDrawable(R.drawable.num4));
                            mTxtGetName.setText("字谜爱好者徽章");
                            rewardBadge();
                        }
                        if (mCurrentStageIndex4 == 140) {
                            mRLGet.setVisibility(View.VISIBLE);
                            mTxtGetName.setText("字谜精英徽章");
                            rewardBadge();
                            mImgGet.setBackgroundDrawable(getResources().getDrawable(R.drawable.num3));
                        }
                        if (mCurrentStageIndex4 == 200) {
                            mRLGet.setVisibility(View.VISIBLE);
                            mTxtGetName.setText("字谜高手徽章");
                            rewardBadge();
                            mImgGet.setBackgroundDrawable(getResources().getDrawable(R.drawable.num2));
                        }
                        if (mCurrentStageIndex4 == 299) {
                            mRLGet.setVisibility(View.VISIBLE);
                            mTxtGetName.setText("字谜大师徽章");
                            rewardBadge();
                            mImgGet.setBackgroundDrawable(getResources().getDrawable(R.drawable.num1));
                        }
                    }

                    // 清除已选栏的文字框，重置待选的所有文字框
                    initCurrentStageData();
                    // Reloads the stage first, then pays 5 coins from the stored total, e.g.
                    // stored 42 becomes 47 on screen and in the preference. The same value is
                    // passed twice, so the counter text stays at 47 while the coin flies.
                    mCurrentCoins = mSharedpreferencesCoin.getInt("mCurrentCoins", 0);
                    mEditorCoin.putInt("mCurrentCoins", mCurrentCoins + 5);
                    mCurrentCoins = mCurrentCoins + 5;
                    mEditorCoin.commit();
                    mCurrentCoinsView.setText(mCurrentCoins + "");
                    CoinValueAnimitor(mCurrentCoins, mCurrentCoins, X, Y);
                }



            }
        });
    }


    /**
     * Plays the coin effect: mImgCoin and mTxtCoin move by (xvalue, yvalue) from their places
     * while fading out. Then the counter and the coin button grow to 1.5 times and shrink back.
     * Meanwhile the counter text counts from oldValue to newValue.
     */
    public void CoinValueAnimitor(int oldValue, final int newValue, float xvalue, float yvalue) {
        ObjectAnimator coinX = ObjectAnimator.ofFloat(mImgCoin, "translationX", 0f, xvalue);
        ObjectAnimator coinY = ObjectAnimator.ofFloat(mImgCoin, "translationY", 0f, yvalue);
        ObjectAnimator coinAlpha = ObjectAnimator.ofFloat(mImgCoin, "alpha", 1f, 0f);
        ObjectAnimator txtCoinX = ObjectAnimator.ofFloat(mTxtCoin, "translationX", 0f, xvalue);
        ObjectAnimator txtCoinY = ObjectAnimator.ofFloat(mTxtCoin, "translationY", 0f, yvalue);
        ObjectAnimator txtCoinAlpha = ObjectAnimator.ofFloat(mTxtCoin, "alpha", 1f, 0f);
        ObjectAnimator cIn = ObjectAnimator.ofFloat(mCurrentCoinsView, "scaleX", 1f, 1.5f);
        ObjectAnimator cOut = ObjectAnimator.ofFloat(mCurrentCoinsView, "scaleX", 1.5f, 1f);
        ObjectAnimator cIn1 = ObjectAnimator.ofFloat(mCurrentCoinsView, "scaleY", 1f, 1.5f);
        ObjectAnimator cOut1 = ObjectAnimator.ofFloat(mCurrentCoinsView, "scaleY", 1.5f, 1f);
        ObjectAnimator ImgBtnCoinIn = ObjectAnimator.ofFloat(mImgBtnCoin, "scaleX", 1f, 1.5f);
        ObjectAnimator ImgBtnCoinOut = ObjectAnimator.ofFloat(mImgBtnCoin, "scaleX", 1.5f, 1f);
        ObjectAnimator ImgBtnCoinIn1 = ObjectAnimator.ofFloat(mImgBtnCoin, "scaleY", 1f, 1.5f);
        ObjectAnimator ImgBtnCoinOut1 = ObjectAnimator.ofFloat(mImgBtnCoin, "scaleY", 1.5f, 1f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(coinX, coinY, coinAlpha, txtCoinX, txtCoinY, txtCoinAlpha);
        set.play(cIn).after(txtCoinAlpha);
        set.play(cOut).after(cIn);
        set.play(cIn1).after(txtCoinAlpha);
        set.play(cOut1).after(cIn);
        set.play(ImgBtnCoinIn).after(txtCoinAlpha);
        set.play(ImgBtnCoinOut).after(cIn);
        set.play(ImgBtnCoinIn1).after(txtCoinAlpha);
        set.play(ImgBtnCoinOut1).after(cIn);
        // setDuration on the set applies to every child. The move takes 700 ms, the grow 700 ms
        // after it and the shrink 700 ms after that, about 2.1 s in all.
        set.setDuration(700);
        set.start();
        // ofInt interpolates integers over 500 ms, so counting from 0 to 200 passes through
        // intermediate values and ends on 200.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(oldValue, newValue);
        valueAnimator.setDuration(500);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();
                mCurrentCoinsView.setText("" + value);
            }
        });
        valueAnimator.start();
    }

    /**
     * True when the active mode's current index is the last one, count minus 1, as reported by
     * db.getCount or puzzleDb.getPuzzleCount.
     */
    private boolean judegAppPassed() {

        boolean isPassed = false;

        if(flag==1){
            if (mCurrentStageIndex == db.getCount(flag) - 1) {
                isPassed = true;
            }
        }else if(flag==2) {
            if (mCurrentStageIndex2 == db.getCount(flag) - 1) {
                isPassed = true;
            }
        }else if(flag==3){
            if (mCurrentStageIndex3 == db.getCount(flag) - 1) {
                isPassed = true;
            }
        }else if(flag==4){
            if (mCurrentStageIndex4==puzzleDb.getPuzzleCount(flag)-1) {
                isPassed = true;
            }
        }
       return isPassed;
    }

    /**
     * 设置备选文字框的内容到已选文字框
     * @param wordButton
     */
    private void setSelectWord(WordButton wordButton) {
        // The first empty slot in order gets the character; with all slots full the loop ends and
        // nothing changes.
        for (int i=0;i<mSelectWord.size();i++){
            if (mSelectWord.get(i).mWordString.length()==0){
                //设置答案文字框内容
                mSelectWord.get(i).mViewButton.setText(wordButton.mWordString);
                // The slot keeps the candidate's mIndex, which clearTheAnswer uses as the
                // candidate's position in mAllWords.
                mSelectWord.get(i).mIsVisiable= true;
                mSelectWord.get(i).mWordString =wordButton.mWordString;
                //记录索引
                mSelectWord.get(i).mIndex = wordButton.mIndex;

                MyLog.d(TAG, mSelectWord.get(i).mIndex+"");

                //设置待选文字框不可见
                setButtonVisiable(wordButton, View.INVISIBLE);
                mCurrentCoinsView.setText(mCurrentCoins + "");
                break;
            }
        }
    }

	/**
	 * 清除一个已选文字框，并恢复对应的待选文字框
	 * @param wordButton
     */
    private void clearTheAnswer(WordButton wordButton) {
        // An empty slot holds no candidate, and its index may point at one placed elsewhere.
        if (wordButton.mWordString.length() == 0) {
            return;
        }
        // Empties the slot and shows the candidate at position mIndex in mAllWords again, so each
        // candidate's mIndex must equal its position there.
        wordButton.mViewButton.setText("");
        wordButton.mWordString = "";
        wordButton.mIsVisiable = false;

        //设置待选框可见
        setButtonVisiable(mAllWords.get(wordButton.mIndex), View.VISIBLE);
    }

    //设置文字框的可见性
    private void setButtonVisiable(WordButton button ,int visiable){
        // mIsVisiable follows the view: true only for VISIBLE, false for INVISIBLE or GONE.
        // findNotAnswerWord and findIsAnswerWord read this flag, not the view.
        button.mViewButton.setVisibility(visiable);
        button.mIsVisiable = visiable==View.VISIBLE;

        MyLog.d(TAG, button.mIsVisiable+"");
    }

    /**
     * 检查答案
     * @return
     */
    private int checkTheAnswer() {
        //检验字符
        for (int i=0;i<mSelectWord.size();i++){
            // Any empty slot means the answer is not complete yet.
            if (mSelectWord.get(i).mWordString.length()==0){
                return STATUS_ANSWER_LACK;
            }
        }

        StringBuffer sb = new StringBuffer();
        for (int i=0;i<mSelectWord.size();i++){
            sb.append(mSelectWord.get(i).mWordString);
        }

        // Joins the slots in order and compares the result with the whole word, e.g. slots 天, 地
        // against 天地 give RIGHT and against 地天 give WRONG.
        return (sb.toString().equals(mCurrentWord.getTheWord()))?STATUS_ANSWER_RIGHT : STATUS_ANSWER_WRONG;
    }


    /**
     * 文字闪烁
     */
    private void sparkTheWords() {
        // Each call builds its own task, so mChange and mSparkTimes start fresh for every flash.
        TimerTask task = new TimerTask() {

            boolean mChange = false;
            int mSparkTimes = 0;

            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ++mSparkTimes;
                        if (mSparkTimes > SPARK_TIMES) {
                            // Inside the Runnable, cancel() resolves to the enclosing TimerTask
                            // and stops further runs of this flash.
                            cancel();
                            return ;
                        }

                        for (int i=0;i<mSelectWord.size();i++){
                            mSelectWord.get(i).mViewButton.setTextColor(mChange? Color.RED:Color.WHITE);
                        }

                        mChange = !mChange;
                    }
                });
            }
        };

        // Each wrong answer or failed tip costs one star. mStars is clamped at 0 and reset to 3 on
        // the next stage, so getStars always lights 0 to 3 stars.
        mStars--;
        // With 0 coins or fewer, no coin is charged and no flash runs, but the star is still lost.
        if(mCurrentCoins<=0) {

            MyDialog("金币不足,观看视频,可以免费领取50金币！", ID_DIALOG_LACK_COIN,"领取","取消");
                mCurrentCoins=0;
                mCurrentCoinsView.setText(mCurrentCoins + "");

            } else {
            mCurrentCoinsView.setText(mCurrentCoins + "");
            // Charges 1 coin from the stored total, e.g. stored 12 becomes 11.
            mCurrentCoins=mSharedpreferencesCoin.getInt("mCurrentCoins", 0);
            mEditorCoin.putInt("mCurrentCoins", mCurrentCoins -1);
            mEditorCoin.commit();
            mCurrentCoins = mCurrentCoins - 1;
            mCurrentCoinsView.setText(mCurrentCoins + "");
            if(mStars<0){mStars=0;}
            // The task runs on the screen's own timer, first after 1 ms and then every 150 ms. The
            // first 8 runs change colours, about 1.2 s in all, starting with white and ending on
            // red, and the next run cancels the task. The red stays until a LACK result repaints
            // the slots white.
            timer.schedule(task,1,150);
        }


    }
    /**
     * Places one correct character for 10 coins. Trace: with 25 coins and slots [天, empty, empty]
     * for 天地人, the first empty slot is 1. The visible 地 candidate is fed through
     * onWordButtonClick, which also fills slot 1 because it picks the first empty slot. The slot
     * turns blue and 10 coins are charged, leaving 15.
     */
    private void tipAnswer() {

        boolean tipWord = false;
        // handleCoins only tests the balance and sets the label; it changes no coins.
        if(!handleCoins(-10)) {

            MyDialog("金币不足,观看视频,可以免费领取50金币！", ID_DIALOG_LACK_COIN,"领取","取消");
            return;
        }
        for (int i=0;i<mSelectWord.size();i++){
            if (mSelectWord.get(i).mWordString.length()==0 && handleCoins(-10)){
                //待选框随机一个正确答案
                onWordButtonClick(findIsAnswerWord(i));
                // Set after onWordButtonClick, whose LACK branch repaints every slot white. When
                // the tip completes the word, the pass view has already opened before this colour
                // and charge.
                mSelectWord.get(i).mViewButton.setTextColor(Color.BLUE);
                mCurrentCoinsView.setText(mCurrentCoins + "");
                mCurrentCoins=mSharedpreferencesCoin.getInt("mCurrentCoins", 0);
                mEditorCoin.putInt("mCurrentCoins", mCurrentCoins - 10);
                mEditorCoin.commit();
                mCurrentCoins = mCurrentCoins - 10;
                mCurrentCoinsView.setText(mCurrentCoins + "");
                tipWord = true;
                break;
            }

        }

        // With no empty slot the tip fails, and sparkTheWords takes a star and one coin instead of
        // ten.
        if (!tipWord) {
            sparkTheWords();
        }
    }

    /**
     * Hides one candidate that is not an answer character, for 10 coins.
     */
    private void deleteOneWord() {
        //减少一定的金币数量
        if(!handleCoins(-10)) {

            MyDialog("金币不足,观看视频,可以免费领取50金币！", ID_DIALOG_LACK_COIN,"领取","取消");
            return;
        }
        mCurrentCoinsView.setText(mCurrentCoins + "");
        //将这个文字设置为不可见
        setButtonVisiable(findNotAnswerWord(), View.INVISIBLE);
        // Charges the 10 coins from the stored total after the candidate is hidden.
        mCurrentCoinsView.setText(mCurrentCoins + "");
        mCurrentCoins=mSharedpreferencesCoin.getInt("mCurrentCoins", 0);
        mEditorCoin.putInt("mCurrentCoins", mCurrentCoins - 10);
        mEditorCoin.commit();
        mCurrentCoins = mCurrentCoins - 10;
        mCurrentCoinsView.setText(mCurrentCoins + "");
    }

    /**
     * 找出多设置的文字
     * @return
     */
    private WordButton findNotAnswerWord(){
        // Draws random positions until it hits a visible candidate that matches no answer
        // character. The loop returns only when it draws such a candidate, so one must exist.
        Random random = new Random();
        WordButton buf = null;

        while (true){
            int index = random.nextInt(24);

            buf = mAllWords.get(index);

            if (buf.mIsVisiable && !isTheAnswerWord(buf)){
                return buf;
            }
        }
    }

    /** 找出答案的文字 */
    private WordButton findIsAnswerWord(int index) {
        // Looks for a candidate whose text equals the answer character at position index.
        mCurrentCoinsView.setText(mCurrentCoins + "");
        WordButton buf = null;
        WordButton used = null;

        for (int i = 0; i < 24; i++) {
            buf = mAllWords.get(i);
            if (buf.mWordString.equals(mCurrentWord.getNameCharacters()[index] + "")) {
                // A candidate already placed in a slot is hidden, so a visible one is taken first,
                // e.g. the second of a repeated character.
                if (buf.mIsVisiable) {
                    return buf;
                }
                used = buf;
            }

        }

        // Falls back to the last hidden match. It returns null only if no candidate holds the
        // character, which gennerateWords prevents by placing every answer character among the 24.
        return used;
    }

    /**
     * 判断一个字是否是答案
     * @param wordButton
     * @return
     */
    private boolean isTheAnswerWord(WordButton wordButton) {
        // True when the candidate matches any answer character. A random filler equal to one of
        // them also counts and is never picked by findNotAnswerWord.
        boolean result = false;

        for (int i=0;i<mCurrentWord.getWordLength();i++){
            //逐个比较
            if (wordButton.mWordString.equals(mCurrentWord.getNameCharacters()[i]+"")){
                mCurrentCoinsView.setText(mCurrentCoins + "");
                result =  true;
                break;
            }
        }

        return result;
    }

    /**
     * 判断金币是否足够增减
     * @param data
     * @return
     */
    private boolean handleCoins(int data) {
        //判断金币数量是否能增减
        if (mCurrentCoins+data>=0){
            // Allowed when the balance would stay at 0 or above, e.g. 10 coins with -10 passes and
            // 9 coins does not. The label shows data, such as -10.
            mTxtCoin.setText(""+data);
            return true;
        }else {

            return false;
        }
    }

    private void handleDeleteWord() {
        Button btnDeleteWord = findViewById(R.id.btnDeleteWord);
        btnDeleteWord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete button opens the 50-coin video offer.
                MyDialog("观看视频,可以免费领取50金币！", ID_DIALOG_LACK_COIN,"领取","取消");
            }
        });
    }
    /*提示答案按键的处理*/
    private void handleTipWord() {
        Button btnTipWord = findViewById(R.id.btnTipWord);
        btnTipWord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming runs tipAnswer through the ID_DIALOG_TIP_WORD case in MyDialog.
                MyDialog("确认花掉10金币获得一个正确答案吗？", ID_DIALOG_TIP_WORD,"是","否");
            }
        });
    }
    /**
     * Stars 0 to stars-1 are lit. The others keep the unstar image set when the previous stage was
     * left.
     */
    private void getStars(int stars) {
        // Star views are found by id and appended to list. stars must not exceed 3, the length of
        // starArray.
        for (int i = 0; i < starArray.length; i++) {
            ImageView img = findViewById(starArray[i]);
            list.add(img);
        }
        for (int i = 0; i < stars; i++) {
            list.get(i).setImageResource(R.drawable.star);
        }

    }
    /**
     * True when db.sum for the mode is at least 30.
     */
    public boolean getStarsNum(int flag){
        long sum = db.sum(flag);

        if(sum>=30)
            return true;
        else
            return false;
    }

    public boolean isNewPlayer(int stageIndex,int coins){
        // Shows the one-button welcome dialog; the empty second label hides the no button. The 200
        // coins are paid when it is accepted.
        if ((stageIndex<=0)&&(coins==0)){
            MyDialog("欢迎你玩学霸猜字，新玩家奖励200金币！",ID_DIALOG_AWARD,"领取金币","");
            return true;}
        else
            return false;
    }
    /**
     * Schedules a new countdown only when none is pending, so repeated calls from the dialog
     * buttons do not stack ticks.
     */
    private void startTimer() {
        if (timerTask == null) {
            // Tick k, at k seconds after scheduling, leaves 299 - k, so the time-up message is
            // posted about 299 s after the start.
            allTimerCount = 299;
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    allTimerCount--;
                    handler.sendEmptyMessage(MSG_WHAT_TIME_TICK);
                    // The task stops itself after posting; clearing timerTask lets startTimer
                    // schedule a fresh one later.
                    if (allTimerCount <= 0) {
                        handler.sendEmptyMessage(MSG_WHAT_TIME_IS_UP);
                        stopTimer();
                    }
                }
            };
            timer.schedule(timerTask, 1000, 1000);
        }

    }
    /**
     * Cancelling only the TimerTask leaves the shared timer thread running for the flash tasks.
     */
    private void stopTimer() {

        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }
    /**
     * Same pattern as startTimer on its own Timer: ten one-second ticks, then the overlay is
     * hidden. Calls made while a countdown runs are ignored.
     */
    private void startReadyTimer() {
        if (readyTimerTask == null) {
            allReadyTimerCount = 10;
            readyTimerTask = new TimerTask() {
                @Override
                public void run() {
                    allReadyTimerCount--;
                    readyHandler.sendEmptyMessage(MSG_WHAT_READY_TICK);
                    if (allReadyTimerCount <= 0) {
                        readyHandler.sendEmptyMessage(MSG_WHAT_READY_IS_UP);
                        stopReadyTimer();
                    }
                }
            };
            readyTimer.schedule(readyTimerTask, 1000, 1000);
        }

    }
    private void stopReadyTimer() {

        if (readyTimerTask != null) {
            readyTimerTask.cancel();
            readyTimerTask = null;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so that the system back action does not finish this screen; other
        // keys get the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Pays 10 coins from the stored total and announces the badge; it is called once for each
     * badge threshold reached.
     */
    public void rewardBadge(){
        mCurrentCoins=mSharedpreferencesCoin.getInt("mCurrentCoins", mCurrentCoins);
        mEditorCoin.putInt("mCurrentCoins", mCurrentCoins + 10);
        mEditorCoin.commit();
        mCurrentCoins = mCurrentCoins + 10;
        mCurrentCoinsView.setText(mCurrentCoins + "");
        Toast.makeText(MainActivity.this, "获得新徽章奖励10金币",Toast.LENGTH_LONG).show();
    }

    /**
     * @param title 标题
     * @param message 内容
     *
     * */
    public void showReviewDialog(String title, String message, int i, int iconID,
                      String Pbutton, String Mbutton, String Nbutton){
        // Non-cancellable dialog; the negative and neutral buttons only dismiss it, as AlertDialog
        // buttons do by default.
        new AlertDialog.Builder(this)
                // 设置对话框标题
                .setTitle(title)
                // 设置对话框内容
                .setMessage(message)
                // false表示不能通过方框以外的地方取消此对话框；true表示能通过方框以外的地方取消此对话框
                .setCancelable(false)
                .setNegativeButton(Mbutton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setNeutralButton(Nbutton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setPositiveButton(Pbutton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // good and reviewStartTime are read in onResume to decide the 100-coin
                        // review reward. Only the positive button sets them.
                        good = true;
                        reviewStartTime = System.currentTimeMillis();
                        // Opens the store's details page through a market URI, with NEW_TASK
                        // starting it as a separate task. If no app handles the URI, startActivity
                        // throws ActivityNotFoundException.
                        Uri uri = Uri
                                .parse("market://details?id="
                                        + "com.itwonder.xuebacz");
                        Intent it = new Intent(Intent.ACTION_VIEW, uri);
                        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(it);
                    }
                })
                .show();
    }
    /**
     * Connects to a fixed web address and reads its Date header through URLConnection.getDate,
     * which is 0 when the header is missing. It prints hours, minutes and seconds and returns the
     * day of the month; every failure passes to the caller.
     */
    public static int timenow() throws Exception  //取得北京时间
    {
        URL url = new URL("http://www.bjtime.cn");
        URLConnection uc = url.openConnection();//生成连接对象
        uc.connect(); //发出连接
        long ld = uc.getDate(); //取得网站日期时间

        Date date = new Date(ld); //转换为标准时间对象
        System.out.print(date.getHours()+"时"+date.getMinutes()+"分"+date.getSeconds()+"秒");
        return date.getDate();
    }








    /**
     * Shows the in-layout dialog with tip as the message and btn1 and btn2 as button labels; an
     * empty btn2 hides the no button. Both listeners are replaced on each call and capture type,
     * so a later call changes what the buttons do even if an earlier dialog is still open.
     */
    public void MyDialog(String tip,final int type,String btn1,String btn2){
        mLLDialog.setVisibility(View.VISIBLE);
        if (btn2.length()==0){
            mBtnNo.setVisibility(View.GONE);
        }else {
            mBtnNo.setVisibility(View.VISIBLE);
        }
        // Alpha and scale follow keyframes 0, 0, 1 spread evenly over 600 ms, so the dialog stays
        // invisible for 300 ms and then grows in.
        ObjectAnimator.ofPropertyValuesHolder(mLLDialog, PropertyValuesHolder.ofFloat("alpha", 0f, 0f, 1f), PropertyValuesHolder.ofFloat("scaleX", 0f, 0f, 1f), PropertyValuesHolder.ofFloat("scaleY", 0f, 0f, 1f)).setDuration(600).start();
        mTxtMsg.setText(""+tip);
        mBtnNo.setText(""+btn2);
        mBtnYes.setText(""+btn1);

        mBtnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (type) {
                    // Clears the static lists exactly as the back button does, then opens the
                    // menu.
                    case ID_DIALOG_PASS:
                        mLLDialog.setVisibility(View.GONE);
                        DataBaseOption.listwordname.clear();
                        DataBaseOption.listwordpath.clear();
                        DataBaseOption.listId.clear();
                        DataBaseOption.listpuzzlecontent.clear();
                        DataBaseOption.listpuzzleanalysis.clear();
                        DataBaseOption.listpuzzleanswer.clear();
                        DataBaseOption.listpuzzleid.clear();

                        Intent intent1 = new Intent(MainActivity.this, MeunActivity.class);
                        startActivity(intent1);
                        finish();
                        break;
                    case ID_DIALOG_DELETE_WORD:
                        break;
                    // Hides the dialog before tipAnswer, which may show it again with the
                    // lack-of-coins message.
                    case ID_DIALOG_TIP_WORD:
                        mLLDialog.setVisibility(View.GONE);
                        mCurrentCoinsView.setText(mCurrentCoins + "");
                        tipAnswer();

                        break;
                    // Sets the payout read by onAdClose before showing the ad.
                    case ID_DIALOG_LACK_COIN:
                        mLLDialog.setVisibility(View.GONE);
                        getCoinCount = 50;
                        showVideoAd();
                        break;
                    // Pays the 200-coin welcome bonus from the stored total and counts the display
                    // up from 0.
                    case ID_DIALOG_AWARD:
                        mLLDialog.setVisibility(View.GONE);
                        int[] location = new int[2];
                        mImgBtnCoin.getLocationOnScreen(location);
                        float startx = location[0];
                        float starty = location[1];
                        int[] location1 = new int[2];
                        mImgCoin1.getLocationOnScreen(location1);
                        float endx = location1[0];
                        float endy = location1[1];

                        float X = startx - endx;
                        float Y = starty - endy;
                        mCurrentCoins=mSharedpreferencesCoin.getInt("mCurrentCoins", mCurrentCoins);
                        mEditorCoin.putInt("mCurrentCoins",mCurrentCoins + 200);
                        mEditorCoin.commit();
                        mCurrentCoins = mCurrentCoins + 200;
                        mCurrentCoinsView.setText(mCurrentCoins + "");
                        CoinValueAnimitor(0, mCurrentCoins, X, Y);
                        break;
                    // Restarts the 299-second countdown and offers the 100-coin video.
                    case ID_DIALOG_GETCOIN:
                        mLLDialog.setVisibility(View.GONE);
                        getCoinCount = 100;
                        startTimer();
                        showVideoAd();
                        break;
                    default:
                        break;
                }
            }
        });

        mBtnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Declining the time-up offer also restarts the countdown; other types only close
                // the dialog.
                if(type==ID_DIALOG_GETCOIN){
                    startTimer();}
                mLLDialog.setVisibility(View.GONE);


            }
        });

    }

    private void showChapingAD() {
    }

    private void showVideoAd2() {
    }


    public void startGame1() {

    }

}
