/*
 * Loads recommended users a page at a time for a province and keeps the last successful page,
 * which the widget reads through getUsersP. It also sends greetings to those users. The loading
 * flag stops getNextPage from sending a second request while one is out. The greeted set stops
 * repeat greetings to the same uid within this presenter. Changing province restarts the search at
 * page 1 with the new province.
 */
package com.app.yuanfen;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.IUserController;
import com.app.controller.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.UserDetailP;
import com.app.model.protocol.UsersP;
import com.app.ui.IView;

import java.util.HashSet;
import java.util.Set;

/**
 * Pages through the recommended users of a province and greets them.
 */
public class YuanFenPresenter extends Presenter {

    private IYuanFenView iview;
    private IUserController userController;
    private UsersP usersP;
    private String province;
    /**
     * Set when a page request starts and cleared first thing in its callback, whatever the result.
     */
    private boolean loading;
    private final Set<String> greeted = new HashSet<>();

    public YuanFenPresenter(IYuanFenView iview) {
        this.iview = iview;
        this.userController = ControllerFactory.getUserController();
    }

    @Override
    public IView getIView() {
        return iview;
    }

    @Override
    public void onCreate(Context context) {
    }

    @Override
    public void onDestroy() {
    }

    public IUserController getUserController() {
        return userController;
    }

    /**
     * The last page received.
     */
    public UsersP getUsersP() {
        return usersP;
    }

    /**
     * The chosen province, else the local user's, else def.
     */
    public String getUserProvince(String def) {
        UserDetailP user = userController.getCurrentLocalUser();
        if (!TextUtils.isEmpty(province)) {
            return province;
        }
        return user != null && !TextUtils.isEmpty(user.getProvince()) ? user.getProvince() : def;
    }

    public void getFirstPage() {
        // Does not check loading, so it can start a request while another is out.
        loadPage(1);
    }

    public void getNextPage() {
        if (loading) {
            return;
        }
        // No page yet, or the last page reached, both report noData; with current_page 2 of
        // total_page 3, page 3 is loaded next.
        if (usersP == null || usersP.getCurrent_page() >= usersP.getTotal_page()) {
            iview.noData();
        } else {
            loadPage(usersP.getCurrent_page() + 1);
        }
    }

    private void loadPage(int page) {
        loading = true;
        userController.searchUsers(getUserProvince(""), page, new RequestDataCallback<UsersP>() {
            @Override
            public void dataCallback(UsersP result) {
                loading = false;
                iview.requestDataFinish();
                if (checkCallbackData(result, false)) {
                    if (result.getError() != BaseProtocol.Error.ErrorNone.getValue()) {
                        iview.getDataFail(result.getError_reason());
                    } else if (result.getList() == null || result.getList().isEmpty()) {
                        iview.noData();
                    } else {
                        usersP = result;
                        iview.getDataSuccess();
                    }
                }
            }
        });
    }

    public void changeProvince(String province) {
        this.province = province;
        iview.provinceChanged(province);
        getFirstPage();
    }

    public void greet(final String uid, final ImageView imageView) {
        // A uid is only added after a successful greet, so two taps before the first reply both
        // send a request.
        if (greeted.contains(uid)) {
            iview.alreadyGreet();
            return;
        }
        // Unlike loadPage, no startRequestData or requestDataFinish is called around a greet.
        userController.greet(uid, new RequestDataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP result) {
                if (checkCallbackData(result, false)) {
                    if (result.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
                        greeted.add(uid);
                        iview.greetSuccess(result.getError_reason());
                    } else {
                        // The uid and image view given to greet are passed back unchanged.
                        iview.greetFail(result.getError_reason(), uid, imageView);
                    }
                }
            }
        });
    }
}
