package com.talrovik.http;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

/**
 * Posts HttpBean.post to HttpBean.otherUrl on a background thread and hands the reply's body to
 * onSuccess, or the failure to onFailure. Both callbacks run on that background thread.
 */
public abstract class Test {
    private final HttpBean bean;

    public Test(HttpBean bean) {
        this.bean = bean;
    }

    /**
     * Each call starts its own thread and connection, so two posts can run at the same time.
     */
    public void doPost() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result;
                try {
                    result = post();
                } catch (Exception e) {
                    // Every failure ends here: a bad address, a timeout or a non-200 status.
                    // onSuccess is then never called.
                    onFailure(e.toString());
                    return;
                }
                onSuccess(result);
            }
        }).start();
    }

    private String post() throws Exception {
        URL url = new URL(bean.getOtherUrl());
        // The multi-argument URI escapes what may not stand in a URL, such as the JSON that
        // callers append to the address.
        URI uri = new URI(url.getProtocol(), url.getUserInfo(), url.getHost(), url.getPort(),
                url.getPath(), url.getQuery(), null);
        HttpURLConnection conn = (HttpURLConnection) new URL(uri.toASCIIString()).openConnection();
        // The connect and read limits make a silent server end in onFailure rather than hold the
        // thread.
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        byte[] body = bean.getPost() == null ? new byte[0] : bean.getPost().getBytes("UTF-8");
        OutputStream out = conn.getOutputStream();
        out.write(body);
        out.close();
        int code = conn.getResponseCode();
        // Any status other than 200 counts as a failure, including 201 and 204.
        if (code != HttpURLConnection.HTTP_OK) {
            conn.disconnect();
            throw new Exception("HTTP " + code);
        }
        InputStream in = conn.getInputStream();
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        in.close();
        conn.disconnect();
        // The body is decoded as UTF-8 whatever charset the reply declares.
        return buffer.toString("UTF-8");
    }

    public abstract void onSuccess(String result);

    public abstract void onFailure(String error);
}
