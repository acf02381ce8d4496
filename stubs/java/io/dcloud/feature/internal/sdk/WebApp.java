// Stand-in for the DCloud HTML5+ runtime (a host program, not rebuilt here): only the types and
// members this app calls, written from its callers; not DCloud's code.
// The web app: its main view holds an android.webkit.WebView; the page's script reaches the
// features through the "plus" interface.
package io.dcloud.feature.internal.sdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;

import io.dcloud.common.DHInterface.IApp;
import io.dcloud.common.DHInterface.IWebAppRootView;
import io.dcloud.common.DHInterface.IWebview;

import java.util.ArrayList;
import java.util.List;

public class WebApp implements IApp, IWebAppRootView {
    final Webview webview;
    private final FrameLayout mainView;
    private IAppStatusListener statusListener;

    WebApp(Activity activity, String appBasePath) {
        WebView webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        mainView = new FrameLayout(activity);
        mainView.addView(webView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webview = new Webview(activity, webView);
        webView.addJavascriptInterface(webview, "plus");
        webView.loadUrl("file:///android_asset" + appBasePath + "/www/index.html");
    }

    @Override
    public IWebAppRootView obtainWebAppRootView() {
        return this;
    }

    @Override
    public View obtainMainView() {
        return mainView;
    }

    @Override
    public void setIAppStatusListener(IAppStatusListener listener) {
        statusListener = listener;
    }

    void stop() {
        if (statusListener != null) {
            statusListener.onStop();
        }
    }

    public class Webview implements IWebview {
        private final Activity activity;
        private final WebView webView;
        /** Every url given to loadUrl, in order: the page calls the app made. */
        public final List<String> loadedUrls = new ArrayList<>();

        Webview(Activity activity, WebView webView) {
            this.activity = activity;
            this.webView = webView;
        }

        @Override
        public Activity getActivity() {
            return activity;
        }

        @Override
        public IApp obtainApp() {
            return WebApp.this;
        }

        @Override
        public void loadUrl(String url) {
            loadedUrls.add(url);
            webView.loadUrl(url);
        }

        /** The page's plus.exec(feature, action, args): args is the JSON array of the call. */
        @JavascriptInterface
        public void exec(final String feature, final String action, final String args) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SDK.exec(Webview.this, feature, action, args);
                }
            });
        }
    }
}
