/*
 * Loads the visitor list through the user controller and reports the outcome to an IVisitorsView.
 * getData tells the view a request is starting, then passes the last successful response along
 * with the request. The callback saves each successful response back into that field, so the next
 * request builds on it. Error responses forward only the reason text.
 */
package com.app.lookedmewidget;

import android.content.Context;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.IUserController;
import com.app.controller.RequestDataCallback;
import com.app.model.form.UIDForm;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.VisitorsP;
import com.app.ui.IView;

public class VisitorsPresenter extends Presenter {

  
    private IUserController userController = null;
    private IVisitorsView iview = null;
    private RequestDataCallback<VisitorsP> callbackUsers = null;
    /**
     * Null until the first successful response; every getData call passes its current value.
     */
    private VisitorsP vp = null;

    public VisitorsPresenter(IVisitorsView iview) {
        this.iview = iview;
        userController = ControllerFactory.getUserController();
        initCallback();
    }


    public void visit(String uid) {
        UIDForm form = new UIDForm();
        form.setUid(uid);
        getAppController().getFunctionRouter().userDetails(form);
    }

    public void getData() {
        iview.startRequestData();
        userController.getVisitors(vp, callbackUsers);

    }
    private void initCallback() {
        callbackUsers = new RequestDataCallback<VisitorsP>() {

            @Override
            public void dataCallback(VisitorsP obj) {
                // When this check returns false, neither view method is called.
                if (checkCallbackData(obj, true)) {
                    if (obj.getError() == BaseProtocol.Error.ErrorNone
                            .getValue()) {
                        vp = obj;
                        iview.getDataSuccess(vp);

                    } else {
                        iview.getDataFail(obj.getError_reason());
                    }
                }
            }
        };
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

    public boolean isVip() {
        // A missing local user counts as not VIP.
        return userController.getCurrentLocalUser() != null
                && userController.getCurrentLocalUser().isVip();
    }

    public void toJionVip() {
        iview.joinVip();
    }
}
