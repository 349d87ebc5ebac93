/*
 * Runs the main menu. It opens the two bundled SQLite databases, can fetch an online parameter and
 * sign the player in through VivoUnionSDK, restores the music and sound switches from
 * SharedPreferences, and starts MainActivity for one of four game modes. onCreate builds one
 * Intent and one Bundle that every listener shares, so each switch change and mode button writes
 * its value into the bundle and copies it into the intent again before launch. The music service
 * follows the music switch and is stopped in onPause, and onDestroy closes the databases opened in
 * init.
 */
package com.torribex.guessword.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.itwonder.xuebacz.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.torribex.guessword.App;
import com.torribex.guessword.db.DataBaseOption;
import com.torribex.guessword.music.MusicService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class MeunActivity extends Activity{
	
	
	private Button mBtnCao;
	private Button mBtnLi;
	private Button mBtnJiaguwen;
	private Button mBtnZimi;
	private ImageView mBtnHelp;
	private RelativeLayout mRLHelp;
	private Button mBtnHelpClose;
	private ProgressDialog dialog;
	private ImageView mBtnSetting;
	private ImageView mBtnExit;
	private RelativeLayout mRLSetting;
	private Button mBtnSettingClose;
	private CheckBox mSwitchBM;
	private CheckBox mSwitchSM;
	private Intent mIntent;
	private ImageView mBtnAchieve;
	private TextView about_fuwu;
	private TextView about_yinsi;
	
	private Button mBtnMore;

	SharedPreferences sharedpreferencesBM;
	SharedPreferences.Editor editorBM;
	SharedPreferences sharedpreferencesSM;
	SharedPreferences.Editor editorSM;

	public static long len= 0;
	public SQLiteDatabase database;	
	public SQLiteDatabase puzzleDatabase;	
	/**
	 * db is queried by modes 1 to 3 through selectData; init calls openPuzzleDatabase on puzzleDb
	 * before any mode-4 query.
	 */
	DataBaseOption db = new DataBaseOption();
	DataBaseOption puzzleDb = new DataBaseOption();
	//音乐，音效初始值
	int mMusic = 0;
	int mSound = 0;
	private int mCurrentStageIndex4 = -1;

	SharedPreferences sharedpreferences4;
	SharedPreferences.Editor editor4;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.menu);
		mIntent = new Intent(this, MusicService.class);
		//初始化控件及数据库运行
		init();
		// The login flow runs only when the starting intent carries needLogin = true; otherwise
		// this screen fetches no online parameter and starts no login.
		if (getIntent().getBooleanExtra("needLogin",false)){
			initOnLineParam();
		}

		//设置数据
		sharedpreferencesBM = getSharedPreferences("mMusic", Context.MODE_PRIVATE);
		editorBM = sharedpreferencesBM.edit();
		// 0 is the default, so a first launch has music off; a stored value other than 0 or 1
		// matches neither branch below and leaves the switch and the service untouched.
		mMusic = sharedpreferencesBM.getInt("mMusic", 0);//获取值
		
		sharedpreferencesSM = getSharedPreferences("mSound", Context.MODE_PRIVATE);
		editorSM = sharedpreferencesSM.edit();
		mSound = sharedpreferencesSM.getInt("mSound", 0);//获取值

		sharedpreferences4 = getSharedPreferences("mCurrentStageIndex4", Context.MODE_PRIVATE);
		editor4 = sharedpreferences4.edit();			
		mCurrentStageIndex4 = sharedpreferences4.getInt("mCurrentStageIndex4", 0);//获取值
		
		// intent and bundle are final so the listeners below can capture them and keep updating
		// them; what they hold at launch time is what MainActivity is started with.
		final Intent intent = new Intent(this, MainActivity.class);
		 final Bundle bundle = new Bundle();
		 //把音乐状态传到game界面
			if (mMusic == 1) {
				mSwitchBM.setChecked(true);
				startService(mIntent);
				bundle.putInt("bgMusic",1);
				// putExtras copies the bundle's current entries, so each later bundle change is
				// followed by another putExtras to reach the intent.
				intent.putExtras(bundle);
			} else if (mMusic == 0){
				mSwitchBM.setChecked(false);
				stopService(mIntent);
				bundle.putInt("bgMusic",0);
				intent.putExtras(bundle);
			}
			
	  //把音效状态传到game界面
			if (mSound == 1) {
				mSwitchSM.setChecked(true);
				bundle.putInt("Sound",1);
				intent.putExtras(bundle);
			} else if (mSound == 0){
				mSwitchSM.setChecked(false);
				bundle.putInt("Sound",0);
				intent.putExtras(bundle);
			}
		
		
		//隶书	
		mBtnLi.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The flag value matches the number passed to selectData; the menu finishes after
				// launching, so back from the game does not return to this instance.
				bundle.putInt("flag",2);
				intent.putExtras(bundle);
				db.selectData(2);
				startActivity(intent);
				finish();
				
			}
		});
		//甲骨文
		mBtnJiaguwen.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				bundle.putInt("flag",3);
				intent.putExtras(bundle);
				db.selectData(3);
				startActivity(intent);
				finish();
				
			}
		});
		//草书
		mBtnCao.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				bundle.putInt("flag",1);
				intent.putExtras(bundle);
				db.selectData(1);
				startActivity(intent);
				finish();
				
			}
		});
		//字谜
		mBtnZimi.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				bundle.putInt("flag",4);
				intent.putExtras(bundle);
				// Mode 4 reads through puzzleDb, not through db like the other modes.
				puzzleDb.selectPuzzleData(4);
				startActivity(intent);
				finish();
				
			}
		});
		
	
		//更多游戏
		mBtnMore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try{
					Intent intent = new Intent(Intent.ACTION_VIEW);
					// Opens a store details page; a failure, such as no app handling the URI, is
					// only logged.
					intent.setData(Uri.parse("market://details?id="+"com.itwonder.xuebacy"));
					startActivity(intent);
				}catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		});
		//帮助游戏

		mBtnHelp.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				 mRLHelp.setVisibility(View.VISIBLE);
			}
		});
		mBtnHelpClose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				mRLHelp.setVisibility(View.GONE);
				
			}
		});
		// Tapping anywhere on the help overlay closes it, the same as its close button.
		mRLHelp.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				mRLHelp.setVisibility(View.GONE);
				
			}
		});

		mBtnSetting.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				mRLSetting.setVisibility(View.VISIBLE);
				
			}
		});
		mBtnSettingClose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				mRLSetting.setVisibility(View.GONE);
				
			}
		});
		//退出游戏确认
		mBtnExit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				// Exit goes through the SDK's exit prompt; only onExitConfirm finishes the
				// activity, and cancel leaves the menu as it is.
				VivoUnionSDK.exit(MeunActivity.this, new VivoExitCallback() {
					@Override
					public void onExitConfirm() {
						finish();

					}

					@Override
					public void onExitCancel() {

					}
				});
				
			}
		});
		// Tapping the settings overlay itself also hides it.
		mRLSetting.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				mRLSetting.setVisibility(View.GONE);
				
			}
		});
	
	
		mBtnAchieve.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				 Intent intent = new Intent(MeunActivity.this, AchieveActivity.class);  
				 startActivity(intent); 

			}
		});
		
		mSwitchBM.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
				// Each change is committed to preferences at once, starts or stops the music
				// service, and is pushed into the shared bundle and intent so the next mode launch
				// carries it.
				if (isChecked) {
					mMusic = 1;
					mMusic = sharedpreferencesBM.getInt("mMusic", 0);
					editorBM.putInt("mMusic", 1);
					editorBM.commit();
					 startService(mIntent);
					bundle.putInt("bgMusic",1);
					intent.putExtras(bundle);
				} else {
					mMusic = 0;
					mMusic = sharedpreferencesBM.getInt("mMusic", 0);
					editorBM.putInt("mMusic", 0);
					editorBM.commit();
					stopService(mIntent);
					bundle.putInt("bgMusic",0);
					intent.putExtras(bundle);
				}
				
			}
		});
		mSwitchSM.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
				// Sound only stores the flag and updates the launch extras; unlike music, it
				// starts or stops no service.
				if (isChecked) {
					mSound = 1;
					mSound = sharedpreferencesSM.getInt("mSound", 0);
					editorSM.putInt("mSound", 1);
					editorSM.commit();
					bundle.putInt("Sound",1);
					intent.putExtras(bundle);
				} else {
					mSound = 0;
					mSound = sharedpreferencesSM.getInt("mSound", 0);
					editorSM.putInt("mSound", 0);
					editorSM.commit();
					bundle.putInt("Sound",0);
					intent.putExtras(bundle);
				}
				
			}
		});

		SpannableString ss = new SpannableString("服务协议");
		//textView可点击
		ss.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(MeunActivity.this, WebActivity.class);
				intent.putExtra("title","服务协议");
				startActivity(intent);
			}
		}, 0,ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		about_fuwu.setMovementMethod(LinkMovementMethod.getInstance());
		about_fuwu.setHighlightColor(Color.TRANSPARENT);
		about_fuwu.setText(ss);

		SpannableString ss2 = new SpannableString("隐私政策");
		//textView可点击
		ss2.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(MeunActivity.this, WebActivity.class);
				intent.putExtra("title","隐私政策");
				startActivity(intent);
			}
		}, 0,ss2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		about_yinsi.setMovementMethod(LinkMovementMethod.getInstance());
		about_yinsi.setHighlightColor(Color.TRANSPARENT);
		about_yinsi.setText(ss2);
	}

	/**
	 * 初始化线上参数
	 */
	private void initOnLineParam(){
		// Fetches a JSON config asynchronously and reads only the "hp" key, into Constants.HP.
		// Success, unparsable JSON and network errors all continue to afterAgreen, so login runs
		// whether or not the fetch works.
		OkGo.get("http://game.example/json/cehyi20251208.json").execute(new StringCallback() {
			@Override
			public void onSuccess(Response<String> response) {
				Log.e("hel","onSuccess: "+response.body());
				try {
					JSONObject json = new JSONObject(response.body());
					if (json.has("hp")) {
						Constants.HP = json.getString("hp");
					}
					Log.e("hel","onSuccess: "+Constants.HP);

				} catch (JSONException e) {
					e.printStackTrace();
				}
				afterAgreen();

			}

			@Override
			public void onError(Response<String> response) {
				super.onError(response);
				afterAgreen();
				Log.e("hel","onError: "+response.body());

			}
		});

	}

	/**
	 * The account callback is registered before login so the login result reaches
	 * mAccountCallback.
	 */
	public void afterAgreen(){
		VivoUnionSDK.registerAccountCallback(this,mAccountCallback);
		loginVivoAccount();
	}
	public void loginVivoAccount() {
		Log.e("hel","loginVivoAccount: ");
		// Any previous openId is cleared first, so VIVO_MUID stays empty until onVivoAccountLogin
		// stores the new one.
		if(!TextUtils.isEmpty(Constants.VIVO_MUID)) Constants.VIVO_MUID = "";
		VivoUnionSDK.login(this);

	}



	/**
	 * Login success stores the openId in Constants.VIVO_MUID; logout and cancel both go to
	 * vivoLoginFail.
	 */
	private VivoAccountCallback mAccountCallback = new VivoAccountCallback() {
		@Override
		public void onVivoAccountLogin(String name, String openId,  String authToken) {
			Constants.VIVO_MUID = openId;
			Log.e("hel","onVivoAccountLogin: ");

		}

		@Override
		public void onVivoAccountLogout(int arg0) {
			vivoLoginFail();
			Log.e("hel","onVivoAccountLogout: ");

		}

		@Override
		public void onVivoAccountLoginCancel() {
			vivoLoginFail();
			Log.e("hel","onVivoAccountLoginCancel: ");

		}
	};

	/**
	 * Shows a toast and a dialog that back presses and outside taps cannot dismiss, so the player
	 * must choose: cancel finishes the menu, and ok calls afterAgreen again, which registers the
	 * callback once more and retries login.
	 */
	public void vivoLoginFail(){
		Toast.makeText(this,"登录失败",
				Toast.LENGTH_SHORT)
				.show();
		View dialog = LayoutInflater.from(this).inflate(R.layout.dialog_common, null);
		final Dialog dialogSystem = new Dialog(this,R.style.DiyDialog);
		dialogSystem.setContentView(dialog);
		dialogSystem.setCancelable(false);
		dialogSystem.setCanceledOnTouchOutside(false);

		TextView tvMsg = dialog.findViewById(R.id.diy_dialog_msg);
		TextView tvCancle = dialog.findViewById(R.id.diy_dialog_cancle);
		TextView tvOk = dialog.findViewById(R.id.diy_dialog_ok);
		tvCancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				dialogSystem.dismiss();
			}
		});
		tvOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				afterAgreen();
				dialogSystem.dismiss();

			}
		});
		dialogSystem.show();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Music stops whenever the menu leaves the foreground, including right after a mode is
		// launched.
		stopService(mIntent);
		
	}

	/**
	 * 控件初始化
	 * 数据库运行
	 */
	public void init() {
		mBtnCao = findViewById(R.id.buttonCao);
		mBtnLi = findViewById(R.id.buttonLi);
		mBtnJiaguwen = findViewById(R.id.buttonJiaguwen);
		mBtnZimi = findViewById(R.id.buttonZimi);
		
		mBtnHelp = findViewById(R.id.btnHelp);
		mRLHelp = findViewById(R.id.help);
		mBtnHelpClose = findViewById(R.id.btnHelpColse);
		
		// The exit control is the view with id btnShare.
		mBtnExit = findViewById(R.id.btnShare);
		
		mBtnSetting = findViewById(R.id.btnSetting);
		mRLSetting = findViewById(R.id.setting);
		mBtnSettingClose = findViewById(R.id.btnSettingColse);
		mSwitchBM = findViewById(R.id.switchBM);
		mSwitchSM = findViewById(R.id.switchSM);
		
		mBtnAchieve = findViewById(R.id.btnachieve);
		
		
		mBtnMore = findViewById(R.id.buttonMore);

		about_fuwu = findViewById(R.id.about_fuwu);
		about_yinsi = findViewById(R.id.about_yinsi);


		// Runs after the view lookups; each field stays null if copying or opening its file fails.
		database = openDatabase();
		puzzleDatabase = openPuzzleDatabase();
		
		puzzleDb.openPuzzleDatabase();	
    }
	
	/**
	 * Returns an open handle to crazyword.db and copies it from R.raw.crazyword only when the file
	 * is missing; any exception yields null, so callers must null-check, as onDestroy does.
	 */
	public SQLiteDatabase openDatabase(){
        SQLiteDatabase database = null;
        try {
	            String databaseFilename = DATABASE_PATH+"/"+DATABASE_FILENAME;
	            File dir = new File(DATABASE_PATH);
	            // mkdir creates only the last directory, so App.dirPath itself must already exist.
	            if(!dir.exists())
	                dir.mkdir();
	            if(!(new File(databaseFilename)).exists()) {
	                try (InputStream is = this.getResources().openRawResource(R.raw.crazyword);
	                     FileOutputStream fos = new FileOutputStream(databaseFilename)) {
	                    byte[] buffer = new byte[8192];
	                    int count = 0;
	                    // Copies in chunks of up to 8192 bytes until read returns no more data,
	                    // writing only the count actually read.
	                    while((count = is.read(buffer)) > 0) {
	                        fos.write(buffer, 0, count);
	                    }
	                } catch(IOException e) {
	                    // A partial copy is removed, so the next open copies the file again.
	                    new File(databaseFilename).delete();
	                    throw e;
	                }
	            }
	            database = SQLiteDatabase.openOrCreateDatabase(databaseFilename,null);
	        } catch(Exception e) {
	        }
	        return database;
	    }
	/**
	 * Same copy-then-open steps as openDatabase, for crazypuzzle.db from R.raw.crazypuzzle in the
	 * same directory.
	 */
	public SQLiteDatabase openPuzzleDatabase(){
        SQLiteDatabase database = null;
        try {
            String databaseFilename1 = PUZZLE_DATABASE_PATH+"/"+PUZZLE_DATABASE_FILENAME;
            File dir1 = new File(PUZZLE_DATABASE_PATH);
            if(!dir1.exists())
                dir1.mkdir();
            if(!(new File(databaseFilename1)).exists()) {
                try (InputStream is = this.getResources().openRawResource(R.raw.crazypuzzle);
                     FileOutputStream fos = new FileOutputStream(databaseFilename1)) {
                    byte[] buffer = new byte[8192];
                    int count = 0;
                    while((count = is.read(buffer)) > 0) {
                        fos.write(buffer, 0, count);
                    }
                } catch(IOException e) {
                    // The rethrow lands in the outer catch, so a failed copy returns null instead
                    // of opening an empty new database.
                    new File(databaseFilename1).delete();
                    throw e;
                }
            }
            database = SQLiteDatabase.openOrCreateDatabase(databaseFilename1,null);
        } catch(Exception e) {
        }
        return database;
    }
	/**
	 * These instance fields are set when the activity object is constructed, before onCreate, so
	 * App.dirPath must already be set by then.
	 */
	public String DATABASE_PATH = App.dirPath
            + "/crazyword";
    public String DATABASE_FILENAME = "crazyword.db";
    public String PUZZLE_DATABASE_PATH = App.dirPath
            + "/crazyword";
    public String PUZZLE_DATABASE_FILENAME = "crazypuzzle.db";
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Either handle may be null when its open failed, hence the checks before closing.
		if(database != null && database.isOpen())
			database.close();
		if(puzzleDatabase != null && puzzleDatabase.isOpen())
			puzzleDatabase.close();
	}
@Override
	public void onBackPressed() {



	// Back goes through the same SDK exit prompt as the exit button instead of closing directly.
	VivoUnionSDK.exit(this, new VivoExitCallback() {
				@Override
				public void onExitConfirm() {
					finish();
				}
				@Override
				public void onExitCancel() {
				}
			});
	}




}
