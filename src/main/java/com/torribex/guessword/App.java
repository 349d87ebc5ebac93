/*
 * Runs once when the app process starts: installs MultiDex, initializes the OkGo HTTP client, then
 * reads the "isFirst" flag from the "crazy" preferences. Only when that flag is already false does
 * it report privacy consent to VivoUnionSDK and request dynamic shortcuts; the flag defaults to
 * true, so a fresh install skips both calls until false is stored.
 */
package com.torribex.guessword;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.multidex.MultiDex;

import com.lzy.okgo.OkGo;
import com.vivo.unionsdk.open.DynamicShortcutsCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

public class App extends Application {

    private Context context;

    /**
     * Base directory for DataBaseOption's file paths, read when a DataBaseOption is constructed;
     * while it stays empty those paths resolve to "/crazyword".
     */
    public static String dirPath = "";

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        MultiDex.install(this);
        OkGo.getInstance().init(this);
        SharedPreferences sp = getSharedPreferences("crazy", Context.MODE_PRIVATE);
        boolean isFirst = sp.getBoolean("isFirst", true);
        if (!isFirst) {
            //代表已隐私授权
            VivoUnionSDK.onPrivacyAgreed(this);
            //非初次启动推送动态短按
            VivoUnionSDK.setDynamicShortcuts(this, true, new DynamicShortcutsCallback() {
                @Override
                public void onDynamicShortcutsStatus(int i) {
                }
            });
        }
    }

    public Context getContext(){
        return context;
    }

}
