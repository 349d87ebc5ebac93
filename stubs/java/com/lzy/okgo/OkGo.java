// Stand-in for the OkGo HTTP library (not served by Maven Central): a plain GET through
// HttpURLConnection, which honours the JVM's http.proxyHost / http.proxyPort settings.
package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.request.GetRequest;

public class OkGo {
    private static final OkGo INSTANCE = new OkGo();

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public OkGo init(Application app) {
        return this;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }
}
