// Stand-in for the vendor's native RTMP player (a device-side library, not rebuilt here): the calls
// the app makes, keeping per handle the surface, the settings and the url that plays.
package com.cylavik.smartplayer;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class SmartPlayerJni {

    /** What one handle holds. */
    public static class Playback {
        public Object surface;
        public final Map<String, Integer> settings = new HashMap<>();
        /** The url playing, or null before a start. */
        public String url;
    }

    private static final AtomicLong nextHandle = new AtomicLong(1);
    /** The open handles; a close removes its handle. */
    public static final Map<Long, Playback> players = new ConcurrentHashMap<>();

    public long SmartPlayerInit(Context context) {
        long handle = nextHandle.getAndIncrement();
        players.put(handle, new Playback());
        return handle;
    }

    public int SmartPlayerSetSurface(long handle, Object surface) {
        Playback p = players.get(handle);
        if (p == null) {
            return 1;
        }
        p.surface = surface;
        return 0;
    }

    public int SmartPlayerSetAudioOutputType(long handle, int use_audiotrack) {
        return set(handle, "audioOutputType", use_audiotrack);
    }

    public int SmartPlayerSetBuffer(long handle, int buffer) {
        return set(handle, "buffer", buffer);
    }

    public int SmartPlayerSetLowLatencyMode(long handle, int mode) {
        return set(handle, "lowLatency", mode);
    }

    public int SmartPlayerSetRotation(long handle, int degrees) {
        return set(handle, "rotation", degrees);
    }

    public int SmartPlayerSetFastStartup(long handle, int isFastStartup) {
        return set(handle, "fastStartup", isFastStartup);
    }

    public int SmartPlayerSaveImageFlag(long handle, int flag) {
        return set(handle, "saveImage", flag);
    }

    public int SmartPlayerSetMute(long handle, int is_mute) {
        return set(handle, "mute", is_mute);
    }

    public int SmartPlayerStartPlayback(long handle, String url) {
        Playback p = players.get(handle);
        if (p == null || url == null || url.isEmpty()) {
            return 1;
        }
        p.url = url;
        return 0;
    }

    public int SmartPlayerSwitchPlaybackUrl(long handle, String url) {
        return SmartPlayerStartPlayback(handle, url);
    }

    public int SmartPlayerClose(long handle) {
        return players.remove(handle) == null ? 1 : 0;
    }

    private static int set(long handle, String name, int value) {
        Playback p = players.get(handle);
        if (p == null) {
            return 1;
        }
        p.settings.put(name, value);
        return 0;
    }
}
