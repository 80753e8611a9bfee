package com.app.pkwidget;

import com.app.model.protocol.bean.UserSimpleB;

/**
 * The presenter takes this type and the widget implements it.
 */
public interface IPKView extends IPKWidgetView {

    void setNotNewGuyTitle();

    void pkNext(UserSimpleB pk1, UserSimpleB pk2);

    /**
     * A new list of users has arrived.
     */
    void dataChange();
}
