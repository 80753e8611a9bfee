/*
 * Holds app-wide settings in one eagerly created singleton: the application context and server URL
 * come from init, while the router, StartProcess and push client id come from their setters. init
 * has to run before request addresses are built from getServerUrl and before exit, which needs the
 * stored context.
 */
package com.app.controller;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.app.model.APIDefineConst;
import com.app.model.RuntimeData;
import com.app.model.StartProcess;

/**
 * One per app. The host hands in its context, the server's address, its router and the push
 * client id.
 */
public class AppController {

    private static final AppController instance = new AppController();

    private Context context;
    private String serverUrl;
    private IFunctionRouter functionRouter;
    private StartProcess startProcess;
    private String pushCid;

    public static AppController getInstance() {
        return instance;
    }

    public void init(Context context, String serverUrl) {
        // Storing the application context rather than the one passed in avoids holding an activity
        // for the life of the app.
        this.context = context.getApplicationContext();
        this.serverUrl = serverUrl;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public IFunctionRouter getFunctionRouter() {
        return functionRouter;
    }

    public void setFunctionRouter(IFunctionRouter functionRouter) {
        this.functionRouter = functionRouter;
    }

    public StartProcess getStartProcess() {
        return startProcess;
    }

    public void setStartProcess(StartProcess startProcess) {
        this.startProcess = startProcess;
    }

    /**
     * True while RuntimeData holds a pre-registered user.
     */
    public boolean isNewRegister() {
        return RuntimeData.getInstance().getPre_user() != null;
    }

    public String getUserDetailRefreshAction() {
        return APIDefineConst.BROADCAST_ACTION_USER_DETAILS_REFRESH;
    }

    public void setPushCid(String pushCid) {
        this.pushCid = pushCid;
    }

    /**
     * Sends nothing until the host's push service has handed in a client id.
     */
    public void bindPushCID() {
        if (!TextUtils.isEmpty(pushCid)) {
            // The reply is dropped, because the callback does nothing with it.
            ControllerFactory.getUserController().bindPushCID(pushCid, result -> { });
        }
    }

    /**
     * The host's screens close on this broadcast.
     */
    public void exit() {
        LocalBroadcastManager.getInstance(context)
                .sendBroadcast(new Intent(APIDefineConst.BROADCAST_ACTION_DESTROY));
    }
}
