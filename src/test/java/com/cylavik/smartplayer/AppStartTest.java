/*
 * Starts the launcher activity through Page and checks its window, the application-wide state and
 * the web view it hosts. It then drives the page's isLiveNative call to show, switch and hide the
 * home screen's live video. Playback is found in SmartPlayerJni.players by the surface view it
 * renders into.
 */
package com.cylavik.smartplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talrovik.application.UfeiApplication;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import talrovik.tuibiji.panyugrabdoll.R;

/** The app's start and the home screen's live video. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherHostsTheWebAppHiddenUntilTheSplashCloses() {
        Page page = new Page();
        MyWebView home = page.home.get();
        assertNotNull(UfeiApplication.getInstance());
        assertTrue(ImageLoader.getInstance().isInited());
        assertSame(home, UfeiApplication.myWebView);
        // The home window has to carry the full-screen flag.
        assertTrue((home.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        View title = home.findViewById(R.id.web_view_title);
        assertEquals(View.GONE, title.getVisibility());
        // The hidden title bar is already sized to getTitleHeight().
        assertEquals(home.getTitleHeight(), title.getLayoutParams().height);
        ViewGroup fmt = home.findViewById(R.id.fmt);
        assertEquals(View.VISIBLE, fmt.getChildAt(0).getVisibility());
        assertSame(home, page.webview.getActivity());

        // Volume-up is not consumed, so the system still handles it.
        assertFalse(home.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        page.home.destroy();
        // Destroying the activity empties the fmt container.
        assertEquals(0, fmt.getChildCount());
    }

    @Test
    public void liveVideoCallShowsTheBarAndPlaysOrHidesIt() throws Exception {
        Page page = new Page();
        MyWebView home = page.home.get();
        // Sign 1 with a URL shows the title bar and plays that URL on lekaishipin_test. A second
        // sign-1 call switches the stream on that surface rather than adding another.
        page.call("isLiveNative", new JSONObject().put("sign", 1).put("url", "rtmp://127.0.0.1/live/home"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.web_view_title).getVisibility());
        assertEquals("rtmp://127.0.0.1/live/home", playing(home).url);
        page.call("isLiveNative", new JSONObject().put("sign", 1).put("url", "rtmp://127.0.0.1/live/other"));
        assertEquals("rtmp://127.0.0.1/live/other", playing(home).url);

        // Sign 0 hides the bar again.
        page.call("isLiveNative", new JSONObject().put("sign", 0));
        assertEquals(View.GONE, home.findViewById(R.id.web_view_title).getVisibility());
        page.call("isLiveNative", new JSONObject().put("sign", 1).put("url", "rtmp://127.0.0.1/live/home"));
        // Destroying the activity after a stream has been restarted has to leave no playback on
        // the home surface.
        page.home.pause().stop().destroy();
        assertNull(playing(home));
    }

    /**
     * Returns the last entry, in the map's iteration order, whose surface is the home screen's
     * video view, or null when there is none.
     */
    private static SmartPlayerJni.Playback playing(MyWebView home) {
        SmartPlayerJni.Playback playing = null;
        for (Map.Entry<Long, SmartPlayerJni.Playback> e : SmartPlayerJni.players.entrySet()) {
            if (e.getValue().surface == home.findViewById(R.id.lekaishipin_test)) {
                playing = e.getValue();
            }
        }
        return playing;
    }
}
