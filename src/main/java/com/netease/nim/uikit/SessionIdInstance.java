/*
 * Holds the id of the currently open chat window in one eagerly created shared instance. The id
 * starts as an empty string. The setter stores any value given, so callers read back whatever was
 * last set.
 */
package com.netease.nim.uikit;

/**
 * 当前聊天窗口id存储类
 */
public class SessionIdInstance {
    /**
     * 当前聊天窗口id
     */
    private String sessionId;

    private static final SessionIdInstance singleton = new SessionIdInstance();

    public String getSessionId() {
        return sessionId;
    }

    private SessionIdInstance() {
        sessionId = "";
    }

    public static SessionIdInstance getInstance() {
        return singleton;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
