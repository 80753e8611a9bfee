package com.app.yuanfen;

import android.widget.ImageView;

import com.app.ui.IView;

/**
 * The host of the recommended users.
 */
public interface IYuanFenWidgetView extends IView {

    void provinceChanged(String province);

    void getDataFail(String msg);

    void getDataSuccess();

    void greetSuccess(String msg);

    void greetFirst(String msg);

    void greetFail(String msg, String uid, ImageView imgView);

    /**
     * The user with this uid was tapped.
     */
    void visite(String uid);

    void showSelectProvince();
}
