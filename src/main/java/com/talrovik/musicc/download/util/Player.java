/*
 * Plays a URL as looping music. playUrl creates, prepares and starts a new MediaPlayer, and stop
 * stops and releases it.
 */
package com.talrovik.musicc.download.util;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

/**
 * 播放网络音乐
 */
public class Player {
    private MediaPlayer mediaPlayer;

    public void playUrl(String url) {
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setLooping(true);
            mediaPlayer.setDataSource(url);
            // prepare() blocks until the stream is ready, so the calling thread waits on the
            // network.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            // Any failure is logged and not rethrown, so callers get no signal that nothing is
            // playing.
            Log.e("Player", "playUrl: " + url, e);
        }
    }

    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            // Clearing the field makes a second stop() do nothing.
            mediaPlayer = null;
        }
    }
}
