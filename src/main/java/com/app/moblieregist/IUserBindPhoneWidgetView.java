/*
 * Callbacks a host screen implements to receive the registration widget's toasts, success result
 * and finish request.
 */
package com.app.moblieregist;

import com.app.ui.IView;

public interface IUserBindPhoneWidgetView extends IView {

    void finish();

    void bindSuccess(String msg);
    void toastTitle(String message);
}
