/*
 * Full-screen activity that hosts a web app through EntryProxy and overlays a native stream player
 * on a SurfaceView. onCreate builds the layout, registers itself with UfeiApplication and starts
 * the proxy with MyWebappModeListener. Lifecycle, key, menu and activity-result events go on to
 * the proxy. isLiveNative receives a JSON array: a positive sign shows the title area and starts
 * or switches playback of the url, and any other sign hides it and closes the player. doSmptVedio
 * and closeVedio share libPlayer and playerHandle, and a non-null libPlayer means a player is
 * open.
 */
package com.cylavik.smartplayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talrovik.application.UfeiApplication;

import io.dcloud.EntryProxy;
import io.dcloud.common.DHInterface.ISysEventListener;
import io.dcloud.feature.internal.sdk.SDK;

import talrovik.tuibiji.panyugrabdoll.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyWebView  extends Activity
{
    boolean doHardAcc=true;
    EntryProxy mEntryProxy =null;

    private SmartPlayerJni libPlayer = null;

    private SurfaceView sSurfaceView = null;

    private long playerHandle = 0L;//播放句柄

    private int playBuffer = 200; // min buffer time

    private boolean isLowLatency = true;

    private boolean isFastStartup = true;

    private int rotate_degrees = 0; //旋转角度

    private boolean isMute = false;
    static {
        System.loadLibrary("SmartPlayer");
    }
    private LinearLayout titleView ;

    /**
     * Starts empty; isLiveNative sets it before doSmptVedio passes it to the player.
     */
    private String currentUrl  = "" ;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // 设置全屏
        //不显示系统的标题栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if(null==mEntryProxy){
            setContentView(R.layout.act_my_web_view_layout);

            UfeiApplication.getInstance().setMyWebView(this);

            FrameLayout fmt=(FrameLayout) findViewById(R.id.fmt);
            sSurfaceView = (SurfaceView) this.findViewById(R.id.lekaishipin_test);
            titleView  = (LinearLayout) findViewById(R.id.web_view_title);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
            layoutParams.height =getTitleHeight();
            titleView.setLayoutParams(layoutParams);
            // The proxy is created first and then given onCreate; every forwarding method below
            // relies on mEntryProxy having been set here.
            mEntryProxy = EntryProxy.init(this,new MyWebappModeListener(this,fmt));
            mEntryProxy.onCreate(this, bundle, SDK.IntegratedMode.WEBAPP, null);

        }

    }

    private void doSmptVedio(){
        // Returns at once when a player is already open, so repeated positive isLiveNative calls
        // reuse it and only the first one creates and configures a player.
        if (null != libPlayer)
            return;

        libPlayer = new SmartPlayerJni();

        playerHandle = libPlayer.SmartPlayerInit(this);

        libPlayer.SmartPlayerSetSurface(playerHandle, sSurfaceView);

        libPlayer.SmartPlayerSetAudioOutputType(playerHandle,0);

        libPlayer.SmartPlayerSetBuffer(playerHandle, playBuffer);

        // The native calls take 1 or 0 instead of booleans, so each flag is converted this way.
        libPlayer.SmartPlayerSetLowLatencyMode(playerHandle, isLowLatency == true?1:0);

        //图像旋转角度
        libPlayer.SmartPlayerSetRotation(playerHandle, rotate_degrees);

        //快速启动
        libPlayer.SmartPlayerSetFastStartup(playerHandle, isFastStartup == true?1:0);

        libPlayer.SmartPlayerSaveImageFlag(playerHandle,1);

        // Mute is sent only when isMute is true, so with the default false the player keeps
        // whatever mute state it starts with.
        if (isMute) {
         /*
          *	设置静音
          * 	isMute： 0--关闭静音（有声）
          * 			 1--设置静音（无声）
          */
            libPlayer.SmartPlayerSetMute(playerHandle, isMute == true?1:0);
        }

        int result = libPlayer.SmartPlayerStartPlayback(playerHandle,currentUrl);

        // A nonzero start result leaves libPlayer set, so later doSmptVedio calls return early
        // until closeVedio runs.
        if (result != 0) {
            return;
        }
    }


    /**
     * Does nothing when no player is open; clearing libPlayer and playerHandle lets the next
     * doSmptVedio create a fresh player.
     */
    private void closeVedio(){
        if (null != libPlayer) {
            libPlayer.SmartPlayerClose(playerHandle);
            libPlayer = null;
            playerHandle = 0L;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return mEntryProxy.onActivityExecute(this,ISysEventListener.SysEventType.onCreateOptionMenu,menu);
    }

    public int getTitleHeight(){
        Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        // Height is the display width scaled by 448/800 in integer math, so a 1080-pixel width
        // gives 483840 / 800 = 604.8, truncated to 604.
        return   display.getWidth()*448/800;
    }

    @Override
    public void onPause() {
        super.onPause();
        mEntryProxy.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        mEntryProxy.onResume(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only an exact match with these three flags is kept from the proxy; an intent with any
        // other or any extra flag is passed on.
        if(intent.getFlags() != (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)){
            mEntryProxy.onNewIntent(this,intent);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The native player is closed before the proxy is stopped.
        closeVedio();
        mEntryProxy.onStop(this);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        boolean	keyCodeReusult = mEntryProxy.onActivityExecute(this, ISysEventListener.SysEventType.onKeyDown, new Object[]{keyCode,event});
        // When the proxy does not consume the key, the default Activity handling decides the
        // result.
        if(!keyCodeReusult){
            return super.onKeyDown( keyCode, event);
        }
        return keyCodeReusult;
    }
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event){
        boolean	keyCodeReusult = mEntryProxy.onActivityExecute(this, ISysEventListener.SysEventType.onKeyUp, new Object[]{keyCode,event});
        if(!keyCodeReusult){
            return super.onKeyUp(keyCode, event);
        }
        return keyCodeReusult;
    }
    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event){
        boolean	keyCodeReusult = mEntryProxy.onActivityExecute(this, ISysEventListener.SysEventType.onKeyLongPress, new Object[]{keyCode,event});
        if(!keyCodeReusult){
            return super.onKeyLongPress(keyCode, event);
        }
        return keyCodeReusult;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        try{
            // The orientation comes from the current resources, not from newConfig. Any exception,
            // including one from the super call, is printed and swallowed.
            int screenOrientation=getResources().getConfiguration().orientation;
            if(mEntryProxy!=null){
                mEntryProxy.onConfigurationChanged(this, screenOrientation);
            }
            super.onConfigurationChanged(newConfig);
        }catch(Exception e){
            e.printStackTrace();
        }

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is handed to the proxy, and super.onActivityResult is not called.
        mEntryProxy.onActivityExecute(this, ISysEventListener.SysEventType.onActivityResult,new Object[]{requestCode,resultCode,data});
    }

    public  void isLiveNative(JSONArray data){

        // Reads the object at index 1 of the array; optInt and optString give 0 and an empty
        // string for missing keys, so a missing sign closes the player.
        JSONObject jsonObject = (JSONObject) data.opt(1) ;

        int sign  = jsonObject.optInt("sign") ;
        String url  = jsonObject.optString("url") ;
        if (sign>0){
            if (titleView.getVisibility()!= View.VISIBLE){
                titleView.setVisibility(View.VISIBLE);
            }
            // With a player open on "u1", a call with sign 1 and url "u2" switches the stream
            // here, stores "u2", and doSmptVedio then returns early; with no player open,
            // doSmptVedio starts fresh on the new url.
            if (null != libPlayer && !url.equals(currentUrl)) {
                libPlayer.SmartPlayerSwitchPlaybackUrl(playerHandle, url);
            }
            currentUrl =url ;
            doSmptVedio() ;

        }else {
            titleView.setVisibility(View.GONE);
            closeVedio();
        }

        Log.e("json-->",data.toString());
    }
}
