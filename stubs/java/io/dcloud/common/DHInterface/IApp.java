// Stand-in for the DCloud HTML5+ runtime (a host program, not rebuilt here): only the types and
// members this app calls, written from its callers; not DCloud's code.
package io.dcloud.common.DHInterface;

public interface IApp {

    IWebAppRootView obtainWebAppRootView();

    void setIAppStatusListener(IAppStatusListener listener);

    interface IAppStatusListener {
        void onStart();

        void onPause(IApp pausedApp, IApp otherApp);

        String onStoped(boolean closeBy, String appid);

        boolean onStop();
    }
}
