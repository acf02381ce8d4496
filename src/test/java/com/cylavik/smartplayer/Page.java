package com.cylavik.smartplayer;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import io.dcloud.feature.internal.sdk.WebApp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import talrovik.tuibiji.panyugrabdoll.R;

/** Test helper: does the web page's part, entering the app as the host does. */
class Page {
    final ActivityController<MyWebView> home;
    final WebApp.Webview webview;

    /** Starts the launcher activity that the manifest names and finds the page's bridge. */
    Page() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        home = Robolectric.buildActivity(MyWebView.class, launch).setup();
        ViewGroup mainView = (ViewGroup) ((ViewGroup) home.get().findViewById(R.id.fmt)).getChildAt(0);
        WebView webView = (WebView) mainView.getChildAt(0);
        webview = (WebApp.Webview) shadowOf(webView).getJavascriptInterface("plus");
    }

    /** The page's plus.exec call of an HGDQPlugin method with [user id, payload]. */
    void call(String action, Object payload) {
        // The user id is always "u1", matching room(). A JSONObject payload goes in as an object,
        // a String as a quoted string.
        webview.exec("HGDQPlugin", action, new JSONArray().put("u1").put(payload).toString());
    }

    /** Opens a room through the plug-in and starts the activity it asked for. */
    ActivityController<TestActivity> openRoom(JSONObject room) {
        call("openProductNative", room.toString());
        // The plug-in must have started an activity, or started is null.
        Intent started = shadowOf(home.get()).getNextStartedActivity();
        return Robolectric.buildActivity(TestActivity.class, started).setup();
    }

    /** The arguments of every javascript:function(...) call the app made, in order. */
    List<JSONObject> calls(String function) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        String prefix = "javascript:" + function + "(";
        for (String url : webview.loadedUrls) {
            if (url.startsWith(prefix)) {
                // Cuts off the prefix and the closing ')'. The argument is a quoted JSON string,
                // so parsing "[" + literal + "]" unquotes it before it is read as an object.
                String literal = url.substring(prefix.length(), url.length() - 1);
                found.add(new JSONObject(new JSONArray("[" + literal + "]").getString(0)));
            }
        }
        return found;
    }

    /** The signs of the updateAboutDataBBB calls, in order. */
    String signs() throws JSONException {
        StringBuilder signs = new StringBuilder();
        for (JSONObject call : calls("updateAboutDataBBB")) {
            // getInt throws when a call has no sign.
            signs.append(call.getInt("sign"));
        }
        return signs.toString();
    }

    /**
     * class_id "-1" gives a pusher, anything else a claw. The tests rely on price 5, balance 100
     * and the two stream URLs.
     */
    static JSONObject room(String classId) throws JSONException {
        return new JSONObject().put("class_id", classId).put("user_id", "u1").put("product_id", "p1")
                .put("product_alias", "m1").put("product_name", "机器1").put("proPrice", "5")
                .put("userCost", "100").put("tv_one", "rtmp://127.0.0.1/live/one")
                .put("tv_two", "rtmp://127.0.0.1/live/two").put("user_img", "null")
                .put("user_nickname", "我").put("user_music", "0").put("user_is_music", "0")
                .put("product_mp3", "http://127.0.0.1/none.mp3");
    }

    /**
     * is_about and user_game take "y" or "n".
     */
    static JSONObject queueEntry(String userId, String isAbout, String userGame) throws JSONException {
        return new JSONObject().put("user_id", userId).put("is_about", isAbout)
                .put("user_game", userGame).put("user_img", "null");
    }

    static void idle(long millis) {
        // idleFor moves the looper clock forward, so timers due within millis run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds, for replies that come over HTTP. */
    static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Polls at most 200 × 25 ms, about 5 s of real time, before failing.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not met in time");
        }
    }

    static int visibility(android.app.Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    /**
     * Short names for static import in the tests.
     */
    static final int VISIBLE = View.VISIBLE;
    static final int GONE = View.GONE;
}
