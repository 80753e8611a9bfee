package com.app.yuanfen;

/**
 * What ThisYuanfenPresenter tells its widget beside IYuanFenView.
 */
public interface IThisYuanfenVew extends IYuanFenView {

    void setData();

    void refreshAdapter();

    void followSuccess(String error_reason);

    void followFail(String error_reason);
}
