package com.app.controller;

import com.app.model.bean.RegisterB;
import com.app.model.net.HttpProgress;
import com.app.model.protocol.AvatarUploadResultP;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.UserDetailP;
import com.app.model.protocol.UsersP;
import com.app.model.protocol.VisitorsP;

import java.util.Map;

/**
 * The user's requests to the API server. Each reply comes back on the main thread, null when the
 * server could not be reached.
 */
public interface IUserController {

    void preRegister(RegisterB reg, RequestDataCallback<UserDetailP> callback);

    void pre_phoneAuth(String phone, RequestDataCallback<GeneralResultP> callback);

    void mobile_register(RegisterB reg, RequestDataCallback<UserDetailP> callback);

    void bindPushCID(String cid, RequestDataCallback<GeneralResultP> callback);

    void loadGreetsToday();

    void saveLoginUser(UserDetailP user, String password);

    UserDetailP getCurrentLocalUser();

    void setCurrentLocalUser(UserDetailP user);

    /**
     * An empty uid asks for the own profile; any other records a visit on that user.
     */
    void getUserDetails(String uid, RequestDataCallback<UserDetailP> callback);

    void uploadAvatar(String imagePath, RequestDataCallback<AvatarUploadResultP> callback,
            HttpProgress progress);

    /**
     * The first page when last is null, else the page after last's.
     */
    void getVisitors(VisitorsP last, RequestDataCallback<VisitorsP> callback);

    void updateUser(Map<String, String> fields, RequestDataCallback<GeneralResultP> callback);

    void getPKUsers(RequestDataCallback<UsersP> callback);

    void pk(String uid, RequestDataCallback<GeneralResultP> callback);

    void searchUsers(String province, int page, RequestDataCallback<UsersP> callback);

    void greet(String uid, RequestDataCallback<GeneralResultP> callback);

    void followUser(String uid, RequestDataCallback<GeneralResultP> callback);
}
