/*
 * Collects sign-up fields through setters, and UserController turns the object into form fields
 * through Gson, so each field name is the key sent. Unset strings are left out of the request,
 * while age and sex are always sent, as 0 when unset.
 */
package com.app.model.bean;

/**
 * The fields of a registration, sent under these names.
 */
public class RegisterB {

    private int age;
    private String birthday;
    private String city;
    private String mobile;
    private String nickname;
    private String province;
    private int sex;
    private String user_name;
    private String verify_code;

    public void setAge(int age) {
        this.age = age;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickName(String nickname) {
        this.nickname = nickname;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setUserName(String user_name) {
        this.user_name = user_name;
    }

    public void setVerify_code(String verify_code) {
        this.verify_code = verify_code;
    }
}
