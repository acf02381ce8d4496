/*
 * Holds one chat line, a sender name and its text, as a plain mutable bean with no checks.
 */
package com.talrovik.bean;

/**
 * 聊天信息
 */
public class ChatBean {
    private String name;
    private String talk;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTalk() {
        return talk;
    }

    public void setTalk(String talk) {
        this.talk = talk;
    }
}
