/*
 * Holds one entry with a field named gxsj, an avatar, a nickname, a user id and an order id, all
 * as plain mutable strings.
 */
package com.talrovik.bean;

/**
 * 最近抓中
 */
public class ZuijinBean {
    private String gxsj;
    private String user_img;
    private String user_nickname;
    private String user_id;
    private String order_id;

    public String getGxsj() {
        return gxsj;
    }

    public void setGxsj(String gxsj) {
        this.gxsj = gxsj;
    }

    public String getUser_img() {
        return user_img;
    }

    public void setUser_img(String user_img) {
        this.user_img = user_img;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    /**
     * user_id and order_id have setters but no getters in this class.
     */
    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
}
