package com.app.yuanfen;

/**
 * What YuanFenPresenter tells its widget.
 */
public interface IYuanFenView extends IYuanFenWidgetView {

    void hiddenProgress();

    void showProgress();

    void alreadyGreet();

    void noData();

    void refreshProvince();
}
