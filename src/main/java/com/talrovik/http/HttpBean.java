/*
 * Carries one request's target address and body text. The Test helper in this package posts the
 * body to the address and sends an unset body as empty.
 */
package com.talrovik.http;

/**
 * 请求地址和请求体
 */
public class HttpBean {
    private String otherUrl;
    private String post;

    public String getOtherUrl() {
        return otherUrl;
    }

    public void setOtherUrl(String otherUrl) {
        this.otherUrl = otherUrl;
    }

    public String getPost() {
        return post;
    }

    public void setPost(String post) {
        this.post = post;
    }
}
