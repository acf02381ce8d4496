// Stand-in for the DCloud HTML5+ runtime (a host program, not rebuilt here): only the types and
// members this app calls, written from its callers; not DCloud's code.
// Loads the features registered in assets/data/dcloud_properties.xml and starts the web app; a
// page's call reaches a feature's method by feature and action name through exec.
package io.dcloud.feature.internal.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Xml;

import io.dcloud.common.DHInterface.IApp;
import io.dcloud.common.DHInterface.ICore;
import io.dcloud.common.DHInterface.IOnCreateSplashView;
import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.DHInterface.IWebviewStateListener;
import io.dcloud.common.DHInterface.StandardFeature;

import org.json.JSONArray;
import org.json.JSONException;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class SDK {
    public enum IntegratedMode {
        WEBAPP
    }

    private static final String PROPERTIES = "data/dcloud_properties.xml";
    private static ICore core;
    private static final Map<String, StandardFeature> features = new HashMap<>();
    private static WebApp app;

    public static void initSDK(ICore coreHandler) {
        core = coreHandler;
    }

    /**
     * Makes and starts every feature of dcloud_properties.xml: feature elements with the
     * attributes name and value (the class).
     */
    public static void requestAllFeature() {
        Context context = core.obtainContext();
        features.clear();
        try (InputStream in = context.getAssets().open(PROPERTIES)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "feature".equals(parser.getName())) {
                    String name = parser.getAttributeValue(null, "name");
                    String className = parser.getAttributeValue(null, "value");
                    StandardFeature feature = (StandardFeature) Class.forName(className)
                            .getDeclaredConstructor().newInstance();
                    feature.onStart(context, null, new String[0]);
                    features.put(name, feature);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot load " + PROPERTIES, e);
        }
    }

    /**
     * Makes the web app and its main view; once the webview is ready the state listener gets -1
     * with its IWebview, then the splash closes.
     */
    public static IApp startWebApp(Activity activity, String appBasePath, String args,
                                   final IWebviewStateListener listener, final IOnCreateSplashView splashView) {
        final WebApp started = new WebApp(activity, appBasePath);
        app = started;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onCallBack(-1, started.webview);
                splashView.onCloseSplash();
            }
        });
        return started;
    }

    public static void stopWebApp() {
        if (app != null) {
            app.stop();
            app = null;
        }
    }

    /**
     * The page's bridge: calls the public method action(IWebview, JSONArray) of the feature
     * registered under that name.
     */
    public static void exec(IWebview webview, String feature, String action, String args) {
        StandardFeature target = features.get(feature);
        if (target == null) {
            throw new IllegalArgumentException("no feature " + feature);
        }
        try {
            Method method = target.getClass().getMethod(action, IWebview.class, JSONArray.class);
            method.invoke(target, webview, new JSONArray(args));
        } catch (NoSuchMethodException | IllegalAccessException | JSONException e) {
            throw new IllegalArgumentException(feature + "." + action + ": " + e, e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
        }
    }
}
