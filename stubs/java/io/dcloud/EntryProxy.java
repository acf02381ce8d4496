// Stand-in for the DCloud HTML5+ runtime (a host program, not rebuilt here): only the types and
// members this app calls, written from its callers; not DCloud's code.
// Brings the core up in onCreate and hands the activity's stop to the running web app.
package io.dcloud;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import io.dcloud.common.DHInterface.ICore;
import io.dcloud.common.DHInterface.IOnCreateSplashView;
import io.dcloud.common.DHInterface.ISysEventListener;
import io.dcloud.feature.internal.sdk.SDK;

public class EntryProxy {
    private final ICore.ICoreStatusListener listener;

    private EntryProxy(ICore.ICoreStatusListener listener) {
        this.listener = listener;
    }

    public static EntryProxy init(Activity activity, ICore.ICoreStatusListener listener) {
        return new EntryProxy(listener);
    }

    public void onCreate(Activity activity, Bundle bundle, SDK.IntegratedMode mode,
                         IOnCreateSplashView splashView) {
        final Context context = activity.getApplicationContext();
        ICore core = new ICore() {
            @Override
            public Context obtainContext() {
                return context;
            }
        };
        listener.onCoreReady(core);
        listener.onCoreInitEnd(core);
    }

    public void onPause(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onStop(Activity activity) {
        SDK.stopWebApp();
        listener.onCoreStop();
    }

    /**
     * This stub always returns false, where the runtime returns true for an event it handled.
     */
    public boolean onActivityExecute(Activity activity, ISysEventListener.SysEventType type, Object args) {
        return false;
    }

    public void onConfigurationChanged(Activity activity, int screenOrientation) {
    }
}
