package com.app.activity.persenter;

import android.content.Context;

import com.app.controller.AppController;
import com.app.model.protocol.BaseProtocol;
import com.app.ui.IView;

public abstract class Presenter {

    public abstract IView getIView();

    public abstract void onCreate(Context context);

    public abstract void onDestroy();

    public AppController getAppController() {
        return AppController.getInstance();
    }

    /**
     * A null reply means the server could not be reached: the view hears of it and false comes
     * back.
     */
    protected boolean checkCallbackData(BaseProtocol obj, boolean prompt) {
        if (obj != null) {
            return true;
        }
        if (prompt) {
            getIView().netUnablePrompt();
        } else {
            getIView().netUnable();
        }
        return false;
    }
}
