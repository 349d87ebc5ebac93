/*
 * Shows one of two bundled HTML files in a full-screen WebView and uses the intent's "title" extra
 * as the window title. The privacy title picks privacy.html, and any other value, including none,
 * picks service.html.
 */
package com.torribex.guessword.ui;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

//显示《服务协议》或《隐私政策》，由extra "title"决定
public class WebActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        setTitle(title);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl("隐私政策".equals(title) ? "file:///android_asset/privacy.html"
                : "file:///android_asset/service.html");
    }
}
