// Stand-in for the vivo union SDK (a sign-in service, not served by Maven Central): login asks in
// a plain dialog and signs in with a local account kept on the device; exit asks a plain confirm.
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class VivoUnionSDK {
    private static VivoAccountCallback accountCallback;

    public static void onPrivacyAgreed(Context context) {
        Log.d("VivoUnionSDK", "privacy agreed");
    }

    public static void setDynamicShortcuts(Context context, boolean enable, DynamicShortcutsCallback callback) {
        callback.onDynamicShortcutsStatus(0);
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        accountCallback = callback;
    }

    public static void login(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("vivo帐号")
                .setMessage("使用本机帐号登录？")
                .setCancelable(false)
                .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SharedPreferences sp = activity.getSharedPreferences("vivo_account", Context.MODE_PRIVATE);
                        String openId = sp.getString("openId", null);
                        if (openId == null) {
                            // Unlike the vivo SDK, which gets these from its account service, this
                            // openId is a random UUID saved in the "vivo_account" preferences and
                            // reused on later logins. The auth token is a new random UUID on every
                            // login.
                            openId = UUID.randomUUID().toString();
                            sp.edit().putString("openId", openId).apply();
                        }
                        accountCallback.onVivoAccountLogin("本机玩家", openId, UUID.randomUUID().toString());
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        accountCallback.onVivoAccountLoginCancel();
                    }
                })
                .show();
    }

    public static void exit(Activity activity, final VivoExitCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onExitConfirm();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onExitCancel();
                    }
                })
                .show();
    }
}
