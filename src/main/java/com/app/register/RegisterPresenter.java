/*
 * Pre-registers a user whose sex is set by which of two entry points is called. On success it
 * stores the returned user as the pre-registered one and adopts the view's start process for the
 * steps that follow. Both entry points overwrite the sex on the caller's RegisterB before the
 * single shared request.
 */
package com.app.register;

import android.content.Context;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.IUserController;
import com.app.controller.RequestDataCallback;
import com.app.model.RuntimeData;
import com.app.model.bean.RegisterB;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.UserDetailP;
import com.app.ui.IView;

/**
 * Pre-registers the user: sex 1 looks for a woman, sex 2 for a man.
 */
public class RegisterPresenter extends Presenter {

    private IRegisterView iview;
    private IUserController userController;

    public RegisterPresenter(IRegisterView iview) {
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

    public void registerMale(RegisterB registerB) {
        // Mutates the passed bean, so reusing it for registerFemale simply replaces 1 with 2.
        registerB.setSex(1);
        register(registerB);
    }

    public void registerFemale(RegisterB registerB) {
        registerB.setSex(2);
        register(registerB);
    }

    private void register(RegisterB registerB) {
        iview.startRequestData();
        userController.preRegister(registerB, new RequestDataCallback<UserDetailP>() {
            @Override
            public void dataCallback(UserDetailP user) {
                iview.requestDataFinish();
                if (checkCallbackData(user, true)) {
                    if (user.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
                        // The next steps read the pre-registered user and go on with this process.
                        RuntimeData.getInstance().setPre_user(user);
                        // The start process is taken from the view only on success, so a failed
                        // attempt leaves any earlier process in place.
                        getAppController().setStartProcess(iview.getStartProcess());
                        iview.regSuccess(user.getError_reason());
                    } else {
                        // The reason text from the server is passed on unchanged for both
                        // outcomes.
                        iview.regFail(user.getError_reason());
                    }
                }
            }
        });
    }
}
