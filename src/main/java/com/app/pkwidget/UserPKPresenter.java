/*
 * Runs the pick-one-of-two screen: getPKListAndrefresh loads a list, pkNext shows the next two
 * unseen users, and pkWoman sends a pick and moves on. remainSteps counts picks down from six.
 * When it reaches zero, when the list runs out, or when skip is called, after hands over to the
 * host's StartProcess, or reloads if there is none. The view gets start and finish calls around
 * the load and receives errors through requestDataFail.
 */
package com.app.pkwidget;

import android.content.Context;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.IUserController;
import com.app.controller.RequestDataCallback;
import com.app.model.StartProcess;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.UsersP;
import com.app.model.protocol.bean.UserSimpleB;
import com.app.ui.IView;

import java.util.List;

/**
 * Shows users of the other sex two at a time; each pick is one step of a round of six.
 */
public class UserPKPresenter extends Presenter {

    private static final int STEPS = 6;

    private IPKView iview;
    private IUserController userController;
    private List<UserSimpleB> users;
    /**
     * Index of the first user not yet shown; it moves by two for each pair.
     */
    private int next;
    private int remainSteps = STEPS;

    public UserPKPresenter(IPKView iview) {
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

    public void getPKListAndrefresh() {
        iview.startRequestData();
        userController.getPKUsers(new RequestDataCallback<UsersP>() {
            @Override
            public void dataCallback(UsersP result) {
                iview.requestDataFinish();
                if (checkCallbackData(result, false)) {
                    if (result.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
                        users = result.getList();
                        next = 0;
                        // Loading shows no pair by itself; the first pair appears on the next
                        // pkNext call.
                        iview.dataChange();
                    } else {
                        iview.requestDataFail(result.getError_reason());
                    }
                }
            }
        });
    }

    public void pkNext() {
        // A pair needs two users left. With five users, pairs start at 0 and 2, and the call with
        // next at 4 ends the round.
        if (users == null || next + 1 >= users.size()) {
            after();
        } else {
            iview.pkNext(users.get(next), users.get(next + 1));
            next += 2;
        }
    }

    public void pkWoman(String uid) {
        userController.pk(uid, new RequestDataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP result) {
                if (checkCallbackData(result, false)
                        && result.getError() != BaseProtocol.Error.ErrorNone.getValue()) {
                    iview.requestDataFail(result.getError_reason());
                }
            }
        });
        // The countdown does not wait for the reply, so a failed pick still uses a step.
        remainSteps--;
        if (remainSteps <= 0) {
            after();
        } else {
            pkNext();
        }
    }

    public int getRemainSteps() {
        return remainSteps;
    }

    public void skip() {
        after();
    }

    /**
     * The sign-up goes on; a user who is not signing up starts a new round, once a pair was shown.
     */
    private void after() {
        StartProcess process = getAppController().getStartProcess();
        if (process != null) {
            process.afterPK();
        } else if (next > 0) {
            remainSteps = STEPS;
            getPKListAndrefresh();
        }
    }
}
