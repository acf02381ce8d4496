/*
 * Drives the web app SDK for MyWebView. When the core is ready it initialises the SDK, its
 * features and the image loader. When core initialisation ends it starts the web app and places
 * the app's main view, hidden, at index 0 of the given root view. The view is shown when the
 * splash closes and removed when the app stops. app is set only in onCoreInitEnd, so onCloseSplash
 * and the stop callback depend on that having run first.
 */
package com.cylavik.smartplayer;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import io.dcloud.common.DHInterface.IApp;
import io.dcloud.common.DHInterface.ICore;
import io.dcloud.common.DHInterface.IOnCreateSplashView;
import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.DHInterface.IWebviewStateListener;
import io.dcloud.common.util.ImageLoaderUtil;
import io.dcloud.feature.internal.sdk.SDK;

class MyWebappModeListener implements ICore.ICoreStatusListener,IOnCreateSplashView{
    View splashView = null;
    IApp app = null;
    Activity activity;
    ViewGroup rootView;
    public  MyWebappModeListener(Activity activity,ViewGroup rootView){
        this.activity=activity;
        this.rootView=rootView;
    }
    @Override
    public void onCoreInitEnd(ICore coreHandler) {
        app = SDK.startWebApp(activity,"/apps/__DCLOUD_APPID__","{url:'http://www.baidu.com'}",new IWebviewStateListener(){
            @Override
            public Object onCallBack(int pType, Object pArgs) {
                switch(pType){
                    // Only callback type -1 is handled, and every type returns null.
                    case -1:
                        // attach the app's main view, hidden, beneath the other views
                        View rootView = ((IWebview)pArgs).obtainApp().obtainWebAppRootView().obtainMainView();
                        rootView.setVisibility(View.INVISIBLE);
                        // A view can have only one parent, and addView throws if it still has one,
                        // so it is detached first.
                        if(rootView.getParent() !=null)
                            ((ViewGroup)rootView.getParent()).removeView(rootView);
                        MyWebappModeListener.this.rootView.addView(rootView,0);
                        break;
                }
                return null;
            }
        },this);
        app.setIAppStatusListener(new IApp.IAppStatusListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void onPause(IApp pausedApp, IApp otherApp) {

            }

            @Override
            public String onStoped(boolean closeBy, String appid) {
                return null;
            }

            @Override
            public boolean onStop() {
                // Removes the same main view that was added under the root view when the web app
                // started.
                rootView.removeView(app.obtainWebAppRootView().obtainMainView());
                return false;
            }
        });
    }

    @Override
    public void onCoreReady(ICore coreHandler) {
        SDK.initSDK(coreHandler);
        SDK.requestAllFeature();
        ImageLoaderUtil.initImageLoaderL(activity);
    }

    @Override
    public void onCloseSplash() {
        app.obtainWebAppRootView().obtainMainView().setVisibility(View.VISIBLE);
    }

    @Override
    public Object onCreateSplash(Context context) {
        return null;
    }

    @Override
    public boolean onCoreStop() {
        return false;
    }
}
