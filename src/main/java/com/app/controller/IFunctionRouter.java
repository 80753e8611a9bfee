package com.app.controller;

import com.app.model.form.UIDForm;

/**
 * The screens the widgets open. The host app implements it, since the screens are its own.
 */
public interface IFunctionRouter {

    void seeMeList();

    void conditionFriend();

    void profileEidt();

    void openUserAppAlbum();

    void systemSetting();

    void creditPage();

    void messageMonth();

    void productPage();

    void vipMemberDes();

    void bindMobilePhone();

    void authIDCard();

    void helper();

    void aboutUs();

    void toMyAttention();

    void userDetails(UIDForm form);

    void registerAgreement();
}
