/*
 * Holds one user entry: a count kept as text, a user id, an avatar and a nickname, as plain
 * mutable strings.
 */
package com.talrovik.bean;

/**
 * 抓娃娃达人
 */
public class ZhuawawadarenBean {
    private String num;
    private String user_id;
    private String user_img;
    private String user_nickname;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    /**
     * user_id has a setter but no getter in this class, so outside code can write it but not read
     * it back here.
     */
    public void setUser_id(String user_id) {
        this.user_id = user_id;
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
}
