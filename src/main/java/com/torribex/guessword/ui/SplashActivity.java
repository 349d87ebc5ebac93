/*
 * Runs the launch screen: on first launch, judged by an isFirst flag in the "crazy" preferences,
 * it shows a modal agreement dialog whose two underlined titles open WebActivity, while later
 * launches go straight to initVivoYM. Accepting saves the flag and calls initVivoYM; declining
 * closes the screen. initVivoYM reports consent to the union SDK, requests desktop shortcuts,
 * starts ad SDK initialisation and posts a message delayed by 1500 ms. The handler then opens
 * MeunActivity with needLogin set to true and finishes this activity, and onDestroy drops that
 * message if the screen goes away first.
 */
package com.torribex.guessword.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.itwonder.xuebacz.R;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.unionsdk.open.DynamicShortcutsCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.torribex.guessword.App;

public class SplashActivity extends Activity {

    /**
     * Whether the agreement dialog still has to be shown; read in onCreate and true when the key
     * has never been saved.
     */
    private boolean isFirst;
    private SharedPreferences sp;
    /**
     * Bound to the looper of the thread that creates the activity, the main thread; any message,
     * whatever its what value, leads to jump.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            jump();
        }
    };


    /**
     * Opens the menu only while the window has focus, or when an earlier call has already
     * deferred; otherwise it sets waitingOnRestart so that onRestart tries again when the activity
     * returns.
     */
    private void jumpWhenCanClick() {
        Log.d("test", "this.hasWindowFocus():" + this.hasWindowFocus());
        if (this.hasWindowFocus() || waitingOnRestart) {
            startActivity(new Intent(this, MeunActivity.class).putExtra("needLogin", true));  //当刚显示的时候
            finish();
        } else {
            waitingOnRestart = true;
        }
    }

    public boolean waitingOnRestart = false;


    private void jump() {
        startActivity(new Intent(this, MeunActivity.class).putExtra("needLogin", true));  //当刚显示的时候

        finish();
    }

    /**
     * Retries a deferred jump once the activity becomes visible again.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (waitingOnRestart) {
            jumpWhenCanClick();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A screen left or recreated during the delay must not open the menu afterwards.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash);

        // Stores the app's internal files directory in a static field on App before any dialog or
        // SDK step runs.
        App.dirPath = getFilesDir().getPath();
        sp = getSharedPreferences("crazy", Context.MODE_PRIVATE);
        isFirst = sp.getBoolean("isFirst", true);
        if (isFirst) showDialog();
        else initVivoYM();


    }


    public void showDialog(){
        String content1 = getString(R.string.xieyi_content);

        SpannableString spannableString = new SpannableString(content1);
        UnderlineSpan underlineSpan1 = new UnderlineSpan();
        UnderlineSpan underlineSpan2 = new UnderlineSpan();
        //《服务协议》

        final int i1 = content1.indexOf("《服务协议》") ;
        // Both bracketed titles, 6 characters each including the brackets, must appear in the
        // string resource; otherwise indexOf gives -1 and the setSpan calls that start there
        // throw.
        final int i2 = content1.indexOf("《隐私政策》") ;


        spannableString.setSpan(underlineSpan1, i1, i1+6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(SplashActivity.this, WebActivity.class);
                intent.putExtra("title", "服务协议");
                startActivity(intent);
            }
        }, i1, i1+6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //《隐私政策》

        spannableString.setSpan(underlineSpan2, i2, i2+6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(SplashActivity.this, WebActivity.class);
                intent.putExtra("title", "隐私政策");
                startActivity(intent);
            }
        }, i2, i2+6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //创建dialog
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_xieyi,null);
        // Back presses and outside taps cannot close the dialog, so the user has to press one of
        // the two buttons.
        Dialog diyDialog = new Dialog(this, R.style.DiyDialog);
        diyDialog.setContentView(dialogView);
        diyDialog.setCancelable(false);
        diyDialog.setCanceledOnTouchOutside(false);

        //在dialog上找到相应的位置
        TextView content = dialogView.findViewById(R.id.diy_dialog_msg);
        TextView cancel = dialogView.findViewById(R.id.diy_dialog_cancle);
        TextView ok = dialogView.findViewById(R.id.diy_dialog_ok);

        //可以点击
        content.setText(spannableString);
        // Needed for the ClickableSpans to get taps; a transparent colour hides the tap highlight.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        content.setHighlightColor(Color.TRANSPARENT);


        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Leaves without saving isFirst, so the dialog appears again on the next
                    // launch and no SDK is initialised.
                    finish();
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is saved before initialisation starts, so later launches skip the
                // dialog and go straight to initVivoYM.
                sp.edit().putBoolean("isFirst",false).apply();
                diyDialog.dismiss();
                initVivoYM();
            }
        });

        diyDialog.show();
    }


    public void  initVivoYM()
    {
        //SDK 初始化
        // 隐私同意之后调用此接口
        VivoUnionSDK.onPrivacyAgreed(getApplicationContext());
        //设置桌面快捷方式
        VivoUnionSDK.setDynamicShortcuts(getApplicationContext(), true, new DynamicShortcutsCallback() {
            @Override
            public void onDynamicShortcutsStatus(int status) {
            }
        });
        //广告SDK初始化
        VOpenLog.setEnableLog(true);
        long start = System.currentTimeMillis();
        Log.d("SDKInit", "start:" + start);
        // Initialisation reports through this callback, which only logs; the delayed jump below
        // does not wait for it, so start and end time only the init call itself.
        VivoAdManager.getInstance().init(this.getApplication(), Constants.MEDIA_ID, new VInitCallback() {
            @Override
            public void suceess() {
                VOpenLog.d("SDKInit","suceess") ;
            }

            @Override
            public void failed(VivoAdError error) {
                VOpenLog.e("SDKInit","failed: "+error.toString()) ;
            }
        });
        long end = System.currentTimeMillis();
        Log.d("SDKInit", "end:" + end + ", total=" + (end - start));
        // After 1500 ms the handler calls jump; onDestroy removes this message if the activity is
        // destroyed first.
        handler.sendEmptyMessageDelayed(0, 1500);

    }

}
