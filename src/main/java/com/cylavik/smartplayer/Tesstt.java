/*
 * Test activity that plays one fixed stream url in a SurfaceView as soon as it is created and
 * closes the native player when it is destroyed.
 */
package com.cylavik.smartplayer;

import android.app.Activity;
import android.os.Bundle;
import android.view.SurfaceView;

import talrovik.tuibiji.panyugrabdoll.R;

public class Tesstt extends Activity {

    private SurfaceView sSurfaceView = null;

    private long playerHandle = 0L;//播放句柄

    private SmartPlayerJni libPlayer = null;

    private String playbackUrl = "rtmp://liveplay.example/live/STREAM_KEY_PLACEHOLDER"; //播放地址

    private boolean isMute = false;

    private int playBuffer = 200; // min buffer time

    private boolean isLowLatency = false;

    private boolean isFastStartup = true;

    private int rotate_degrees = 0; //旋转角度



    static {
        // Loads the native player library before any SmartPlayerJni call from this class.
        System.loadLibrary("SmartPlayer");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lekaishipin);
        doSmptVedio() ;
    }



    /**
     * Unlike MyWebView there is no guard against an open player, which holds because onCreate
     * calls this only once for each activity instance.
     */
    private void doSmptVedio(){
        libPlayer = new SmartPlayerJni();

        sSurfaceView = (SurfaceView) this.findViewById(R.id.lekaishipin_test);

        // The player gets the application context here, not the activity.
        playerHandle = libPlayer.SmartPlayerInit(getApplicationContext());

        libPlayer.SmartPlayerSetSurface(playerHandle, sSurfaceView);

        libPlayer.SmartPlayerSetAudioOutputType(playerHandle,0);

        libPlayer.SmartPlayerSetBuffer(playerHandle, playBuffer);

        libPlayer.SmartPlayerSetLowLatencyMode(playerHandle, isLowLatency == true?1:0);

        //图像旋转角度
        libPlayer.SmartPlayerSetRotation(playerHandle, rotate_degrees);

        //快速启动
        libPlayer.SmartPlayerSetFastStartup(playerHandle, isFastStartup == true?1:0);

        libPlayer.SmartPlayerSaveImageFlag(playerHandle,1);

        if (isMute) {
         /*
          *	设置静音
          * 	isMute： 0--关闭静音（有声）
          * 			 1--设置静音（无声）
          */
            libPlayer.SmartPlayerSetMute(playerHandle, isMute == true?1:0);
        }

        int result = libPlayer.SmartPlayerStartPlayback(playerHandle,playbackUrl);

        // A nonzero start result leaves the handle set, so onDestroy still closes the player.
        if (result != 0) {
            return;
        }
    }

    @Override
    protected void onDestroy() {
        // The player is closed only when a handle exists, and this happens before super.onDestroy.
        if (0 != playerHandle) {
            libPlayer.SmartPlayerClose(playerHandle);
            playerHandle = 0L;
        }

        super.onDestroy();
    }
}
