package com.app.ui;

/**
 * What every presenter may tell its view about a request.
 */
public interface IView {

    void netUnable();

    void netUnablePrompt();

    void startRequestData();

    void requestDataFinish();

    void requestDataFail(String message);
}
