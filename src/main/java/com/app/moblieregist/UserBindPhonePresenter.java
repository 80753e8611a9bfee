/*
 * Runs the two network steps of mobile registration for a pre-registered user: requesting a
 * verification code and submitting the phone number with that code. Each step calls
 * IUserController with a callback that reports back through IUserBindPhoneView. The submit builds
 * a RegisterB from the pre-registered profile captured in currUser at construction. On success it
 * saves the login, binds the push client and loads greetings, then either finishes the view or
 * hands control to the app's StartProcess.
 */
package com.app.moblieregist;

import android.content.Context;
import android.text.TextUtils;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.IUserController;
import com.app.controller.RequestDataCallback;
import com.app.model.RuntimeData;
import com.app.model.StartProcess;
import com.app.model.bean.RegisterB;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.UserDetailP;
import com.app.ui.IView;

public class UserBindPhonePresenter extends Presenter {


    private IUserBindPhoneView iview;
    private IUserController userController;
    /**
     * Captured once at construction, so later changes to RuntimeData's pre-user are not seen; if
     * it is null, addData fails on its first line.
     */
    private UserDetailP currUser;

    public UserBindPhonePresenter(IUserBindPhoneView iview) {
        this.iview = iview;
        this.userController = ControllerFactory.getUserController();
        this.currUser = RuntimeData.getInstance().getPre_user();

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

    public void getCheckNum(String phone) {

        // A number that fails isPhoneNum is dropped with no callback, so the view gets neither
        // startRequestData nor a failure message.
        if (isPhoneNum(phone)) {
            iview.startRequestData();
            userController.pre_phoneAuth(phone, new RequestDataCallback<GeneralResultP>() {
                @Override
                public void dataCallback(GeneralResultP result) {
                    iview.requestDataFinish();
                    // When checkCallbackData rejects the result, nothing more is sent to the view
                    // from here.
                    if (checkCallbackData(result, false)) {
                        if (result.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
                            // On success, the server's error_reason text is what the user sees as
                            // the toast.
                            iview.toastTitle(result.getError_reason());
                        } else {
                            iview.requestDataFail(result.getError_reason());

                        }
                    }
                }
            });

        }
    }

    public void checkVerificationNum(final String phoneNum, String verificationNum) {
        iview.startRequestData();
        RegisterB reg = new RegisterB();
        addData(reg, phoneNum, verificationNum);
        userController.mobile_register(reg, new RequestDataCallback<UserDetailP>() {
            @Override
            public void dataCallback(UserDetailP obj) {
                if (!checkCallbackData(obj, false)) {
                    return;
                }
                if (obj.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
                    // Steps run in this order: record the phone on the pre-user, save the returned
                    // user as logged in, bind the push client, load today's greetings, tell the
                    // view, then route onward in after().
                    currUser.setMobile(phoneNum);
                    userController.saveLoginUser(obj, null);
                    getAppController().bindPushCID();

                    userController.loadGreetsToday();
                    iview.bindSuccess(obj.getError_reason());
                    after();
                } else {
                    iview.requestDataFail(obj.getError_reason());
                }
            }
        });


    }

    private void addData(RegisterB reg, String mobile, String verify_code) {
        // Integer.parseInt throws NumberFormatException if the stored age is null, empty or not a
        // whole number, which aborts the submit before the request is sent.
        reg.setAge(Integer.parseInt(currUser.getAge()));
        if (!TextUtils.isEmpty(currUser.getBirthday())) {
            reg.setBirthday(currUser.getBirthday());
        }
        if (!TextUtils.isEmpty(currUser.getCity())) {
            reg.setCity(currUser.getCity());
        }
        reg.setMobile(mobile);

        if (!TextUtils.isEmpty(currUser.getNickname())) {
            reg.setNickName(currUser.getNickname());
        }
        if (!TextUtils.isEmpty(currUser.getProvince())) {
            reg.setProvince(currUser.getProvince());
        }

        reg.setSex(currUser.getSex());
        // userName is also filled from the nickname, so both fields carry the same value or are
        // both left unset.
        if (!TextUtils.isEmpty(currUser.getNickname())) {
            reg.setUserName(currUser.getNickname());
        }
        reg.setVerify_code(verify_code);
    }

    /**
     * 手机号码匹配
     */
    public boolean isPhoneNum(String userPhone) {

        // matches() needs the whole string to fit. The accepted forms are 11 digits (12345678901);
        // 7 or 8 digits; a 3- or 4-digit prefix, a dash and 7 or 8 digits (010-12345678); and
        // either of the last two followed by a dash and a 1- to 4-digit extension (12345678-123).
        // Spaces or a leading plus sign fail.
        String pnExpression = "(\\d{11})|^((\\d{7,8})|(\\d{4}|\\d{3})-(\\d{7,8})|(\\d{4}|\\d{3})-(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1})|(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1}))$";

        return userPhone.matches(pnExpression);

    }

    int time = 120;

  private void after(){

      // Without a StartProcess the view is simply finished; otherwise the flow continues with the
      // sex of the user just saved as the current local user.
      StartProcess process = getAppController().getStartProcess();
      if (process == null)
          iview.finish();
      else
        process.afterMobileRegister(userController.getCurrentLocalUser().getSex());

  }
    }
