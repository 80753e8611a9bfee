package com.app.model;

/**
 * The sign-up steps after each widget's job. The host app implements it.
 */
public interface StartProcess {

    void afterRegAnswer();

    void afterPK();

    void afterMobileRegister(int sex);
}
