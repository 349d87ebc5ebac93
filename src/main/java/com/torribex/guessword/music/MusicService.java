/*
 * Plays the raw track bgmusic on a loop in a started service. The first start command creates and
 * starts the player, and destroying the service stops and releases it.
 */
package com.torribex.guessword.music;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.itwonder.xuebacz.R;

//背景音乐服务：启动时循环播放，销毁时停止
public class MusicService extends Service {
    private MediaPlayer mPlayer;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The null check keeps a repeated start command from creating a second player over the one
        // already playing.
        if (mPlayer == null) {
            mPlayer = MediaPlayer.create(this, R.raw.bgmusic);
            mPlayer.setLooping(true);
            mPlayer.start();
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
    }
}
