/*
 * Shows the instructions page bundled in the app's assets in a web view, with a back button that
 * closes the screen.
 */
package com.service;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import talrovik.tuibiji.panyugrabdoll.R;

/**
 * 推币机说明
 */
public class WebViewShuomingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webshu);
        WebView webView = (WebView) findViewById(R.id.main_webview);
        webView.loadUrl("file:///android_asset/shuoming.html");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing returns to the screen that started this one, such as the pusher room's
                // directions button.
                finish();
            }
        });
    }
}
