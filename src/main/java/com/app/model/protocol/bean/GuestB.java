package com.app.model.protocol.bean;

/**
 * A visitor: who came and when.
 */
public class GuestB {

    private String uid;
    private String nickname;
    private String avatar;
    private long time;

    public String getUid() {
        return uid;
    }
}
