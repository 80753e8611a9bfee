package com.app.register;

import com.app.model.StartProcess;
import com.app.ui.IView;

/**
 * The host of the pre-registration. Its StartProcess takes the sign-up on after a success.
 */
public interface IRegisterWidgetView extends IView {

    StartProcess getStartProcess();

    void regFail(String msg);

    void regSuccess(String msg);

    void showProgress(String msg);
}
