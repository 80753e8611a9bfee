/*
 * One page of users from the PK and search calls; Gson reads the list from the users key, which
 * getList exposes.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.UserSimpleB;

import java.util.List;

/**
 * One page of users.
 */
public class UsersP extends BaseProtocol {

    private List<UserSimpleB> users;
    private int current_page;
    private int total_page;

    public List<UserSimpleB> getList() {
        return users;
    }

    public int getCurrent_page() {
        return current_page;
    }

    public int getTotal_page() {
        return total_page;
    }
}
