// Stand-in for the map SDK's HTTP client. getAuthToken is the SDK's key check: this stand-in holds
// no key and always refuses it (null).
package com.baidu.mapapi.http;

import android.os.Build;

import com.baidu.platform.comjni.util.AppMD5;

public class HttpClient {

    public enum HttpStateError {
        NETWORK_ERROR,
        SERVER_ERROR
    }

    public static abstract class ProtoResultCallback {
        public abstract void onSuccess(String result);

        public abstract void onFailed(HttpStateError error);
    }

    public static String getAuthToken() {
        return null;
    }

    public static String getPhoneInfo() {
        return "&os=android&sv=" + Build.VERSION.SDK_INT
                + "&mb=" + AppMD5.encodeUrlParamsValue(String.valueOf(Build.MODEL));
    }
}
