// Stand-in for the vivo ad SDK (an ad service, not served by Maven Central).
// init marks the SDK ready; until then every ad load fails.
package com.vivo.mobilead.manager;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

public class VivoAdManager {
    private static VivoAdManager instance;
    private String mediaId;

    public static synchronized VivoAdManager getInstance() {
        if (instance == null) {
            instance = new VivoAdManager();
        }
        return instance;
    }

    public void init(Application application, String mediaId, final VInitCallback callback) {
        this.mediaId = mediaId;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.suceess();
            }
        });
    }

    public boolean isInit() {
        return mediaId != null;
    }
}
