/*
 * Keeps the user list for the local-fate screen, fills it from the inherited paged user data, and
 * drives the view through its IThisYuanfenVew cast. A position index, set by the view, picks the
 * user that getNextUser, toGreet and follow act on, and reaching half the list asks for the next
 * page. Follow results come back through one lazily built callback that reports success or failure
 * to the view.
 */
package com.app.yuanfen;

import android.text.TextUtils;

import com.app.controller.ControllerFactory;
import com.app.controller.IUserController;
import com.app.controller.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.UserDetailP;
import com.app.model.protocol.bean.UserSimpleB;

import java.util.List;

/**
 * 本地缘分
 */
public class ThisYuanfenPresenter extends YuanFenPresenter {

    private IThisYuanfenVew iview;
    private List<UserSimpleB> userList;
    private UserDetailP user;
    /**
     * Index into userList used by getNextUser, toGreet, follow and whetherMore; nothing here
     * checks it against the list size.
     */
    private int position;
    private IUserController userController = null;
    private RequestDataCallback<GeneralResultP> followCallback = null;

    public ThisYuanfenPresenter(IYuanFenView iview) {
        super(iview);
        this.iview = (IThisYuanfenVew) iview;
        userController = ControllerFactory.getUserController();
    }

    public List<UserSimpleB> getList() {
        return userList;
    }

    public boolean isMan() {
        // Stores the current local user in user, which follow requires to be non-null, so follow
        // does nothing until this has run.
        user = getUserController().getCurrentLocalUser();
        return user.getSex() == 1;
    }

    public void getData() {
        // The first page's list is adopted as is; later pages are appended and the adapter is
        // refreshed.
        if (userList == null) {
            userList = getUsersP().getList();
        } else {
            userList.addAll(getUsersP().getList());
            iview.refreshAdapter();
        }

    }

    public UserSimpleB getNextUser() {
        return userList.get(position);
    }

    public void whetherMore() {
        // Integer half: with 21 users, position 10 or above triggers the next page.
        if (position >= userList.size() / 2) {
            getNextPage();
        }
    }


    public void setPosition(int position) {
        this.position = position;
    }

    public UserSimpleB getSpecificUser(int position) {
        return userList.get(position);

    }

    public void toGreet() {
        if (userList != null) {
            greet(userList.get(position).getUid(), null);
        }
    }

    /**
     * 改变所选的省份
     */
    public void changedProvince() {
        if (getUsersP() != null) {
            userList = getUsersP().getList();
            iview.requestDataFinish();
            iview.refreshAdapter();
            iview.setData();
        }
    }

    /**
     * 检查下数据，没有数据时重新获取首页
     */
    public void checkGetData() {
        if (userList == null || userList.size() == 0) {
            getFirstPage();
        }
    }

    private void initFollowCallback() {
        if (followCallback == null) {
            // Built once and reused by every follow call.
            followCallback = new RequestDataCallback<GeneralResultP>() {

                @Override
                public void dataCallback(GeneralResultP obj) {
                    if (checkCallbackData(obj, false)) {
                        if (obj.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
                            iview.followSuccess(obj.getError_reason());
                        } else {
                            iview.followFail(obj.getError_reason());
                        }
                    }

                }
            };
        }
    }

    public void follow() {
        if (user != null && !TextUtils.isEmpty(user.getUid())) {
            initFollowCallback();
            // Follows the user at position, not the current user checked above.
            userController.followUser(userList.get(position).getUid(), followCallback);
        }
    }

    public void refresh() {
        if (userList != null) {
            // Cleared in place, so this same list object receives later appended pages.
            userList.clear();
        }
        getFirstPage();
    }


}
