/*
 * Holds process-wide state in one eagerly created singleton: the pre-registered user, which
 * AppController.isNewRegister checks and UserController uses as the sid fallback, and a refresh
 * flag.
 */
package com.app.model;

import com.app.model.protocol.UserDetailP;

public class RuntimeData {

    private static final RuntimeData instance = new RuntimeData();

    private UserDetailP pre_user;
    private boolean need_refresh;

    public static RuntimeData getInstance() {
        return instance;
    }

    public UserDetailP getPre_user() {
        return pre_user;
    }

    public void setPre_user(UserDetailP pre_user) {
        this.pre_user = pre_user;
    }

    public boolean isNeed_refresh() {
        return need_refresh;
    }

    public void setNeed_refresh(boolean need_refresh) {
        this.need_refresh = need_refresh;
    }
}
