/*
 * A user as listed in PK and search pages, parsed by Gson. Every field is a String, including age,
 * height and income, and any absent key leaves its getter returning null.
 */
package com.app.model.protocol.bean;

public class UserSimpleB {

    private String uid;
    private String nickname;
    private String age;
    private String height;
    private String province;
    private String income;
    private String big_avatar;

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAge() {
        return age;
    }

    public String getHeight() {
        return height;
    }

    public String getProvince() {
        return province;
    }

    public String getIncome() {
        return income;
    }

    public String getBig_avatar() {
        return big_avatar;
    }
}
