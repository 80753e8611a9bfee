/*
 * Gson fills this from the profile, registration and pre-registration replies by matching field
 * names to JSON keys, so renaming a field stops that value from parsing. Its sid is appended to
 * every request while this object is the current or pre-registered user. Most fields have only
 * getters; mobile and avatar_auth also have setters, so callers can update the local copy.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.GuestB;

import java.util.List;

/**
 * A user's profile with its counters and visitors.
 */
public class UserDetailP extends BaseProtocol {

    /**
     * Where the avatar stands in its review.
     */
    public enum AVATAR_AUTH {
        /**
         * These values match the int in avatar_auth; other codes have no constant here.
         */
        AvatarWait(1), AvatarFail(2);

        private final int value;

        AVATAR_AUTH(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private String uid;
    private String sid;
    private String nickname;
    private int sex;
    private String age;
    private String birthday;
    private String province;
    private String city;
    private String mobile;
    private String avatar;
    private String big_avatar;
    /**
     * Compared against AVATAR_AUTH values; it is 0 when the reply omits it.
     */
    private int avatar_auth;
    private String charm_position;
    private int money;
    private int total_albums;
    private int total_follows;
    private int total_visitors;
    private int total_followers;
    private int integrity;
    /**
     * vip and the counters default to false and 0 when they are absent from the reply.
     */
    private boolean vip;
    /**
     * Null when the reply has no visitors key.
     */
    private List<GuestB> visitors;

    public String getUid() {
        return uid;
    }

    public String getSid() {
        return sid;
    }

    public String getNickname() {
        return nickname;
    }

    public int getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBig_avatar() {
        return big_avatar;
    }

    public void setAvatar_auth(int avatar_auth) {
        this.avatar_auth = avatar_auth;
    }

    public String getCharm_position() {
        return charm_position;
    }

    public int getMoney() {
        return money;
    }

    public int getTotal_albums() {
        return total_albums;
    }

    public int getTotal_follows() {
        return total_follows;
    }

    public int getTotal_visitors() {
        return total_visitors;
    }

    public int getTotal_followers() {
        return total_followers;
    }

    public int getIntegrity() {
        return integrity;
    }

    public boolean isVip() {
        return vip;
    }

    public List<GuestB> getVisitors() {
        return visitors;
    }
}
