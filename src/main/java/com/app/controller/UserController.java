/*
 * Turns each user call into an HTTP request to the server URL from AppController, run on a cached
 * thread pool. Form calls go through post, which URL-encodes a field map into a body, and reads go
 * through request as GETs; the avatar upload builds its own multipart body. request appends the
 * sid, parses the JSON reply with Gson into the given class, and posts the result, or null on any
 * I/O or parse error, to the main thread. The logged-in user is held only in memory, in
 * currentUser.
 */
package com.app.controller;

import android.os.Handler;
import android.os.Looper;

import com.app.model.APIDefineConst;
import com.app.model.RuntimeData;
import com.app.model.bean.RegisterB;
import com.app.model.net.HttpProgress;
import com.app.model.protocol.AvatarUploadResultP;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.UserDetailP;
import com.app.model.protocol.UsersP;
import com.app.model.protocol.VisitorsP;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends each call to its API path off the main thread and parses the JSON reply into the protocol
 * class. Every request carries the sid of the logged-in user, else of the pre-registered one.
 */
class UserController implements IUserController {

    private static final String FORM = "application/x-www-form-urlencoded";

    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();
    /**
     * Set by saveLoginUser or setCurrentLocalUser; while it is null, requests fall back to the
     * pre-registered user's sid.
     */
    private UserDetailP currentUser;

    @Override
    public void preRegister(RegisterB reg, RequestDataCallback<UserDetailP> callback) {
        post(APIDefineConst.API_USER_PRE_REGISTER, fields(reg), UserDetailP.class, callback);
    }

    @Override
    public void pre_phoneAuth(String phone, RequestDataCallback<GeneralResultP> callback) {
        post(APIDefineConst.API_USER__PRE_MOBILE_AUTH, fields("mobile", phone), GeneralResultP.class, callback);
    }

    @Override
    public void mobile_register(RegisterB reg, RequestDataCallback<UserDetailP> callback) {
        post(APIDefineConst.API_USER_MOBILE_REGIST, fields(reg), UserDetailP.class, callback);
    }

    @Override
    public void bindPushCID(String cid, RequestDataCallback<GeneralResultP> callback) {
        post(APIDefineConst.API_BIND_PUSH_CID, fields("cid", cid), GeneralResultP.class, callback);
    }

    @Override
    public void loadGreetsToday() {
        // The reply is parsed and then dropped by the empty callback.
        request(APIDefineConst.API_MESSAGES, null, null, GeneralResultP.class,
                result -> { });
    }

    @Override
    public void saveLoginUser(UserDetailP user, String password) {
        // The password is not stored; only the user object is kept in memory.
        currentUser = user;
    }

    @Override
    public UserDetailP getCurrentLocalUser() {
        return currentUser;
    }

    @Override
    public void setCurrentLocalUser(UserDetailP user) {
        currentUser = user;
    }

    @Override
    public void getUserDetails(String uid, RequestDataCallback<UserDetailP> callback) {
        // The uid is encoded into the path, and a null uid becomes an empty value.
        request(APIDefineConst.API_USER_PROFILE + encode(uid), null, null, UserDetailP.class, callback);
    }

    @Override
    public void uploadAvatar(String imagePath, RequestDataCallback<AvatarUploadResultP> callback,
            HttpProgress progress) {
        // nanoTime gives a boundary that is unlikely to appear in the file bytes.
        String boundary = "----" + System.nanoTime();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try {
            File file = new File(imagePath);
            body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"avatar\"; filename=\""
                    + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
                    .getBytes(StandardCharsets.UTF_8));
            // The whole file is read into memory before anything is sent.
            body.write(Files.readAllBytes(file.toPath()));
            body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // An unreadable file still answers the callback with null on the main thread, the same
            // way a network failure does.
            mainHandler.post(() -> callback.dataCallback(null));
            return;
        }
        if (progress != null) {
            // Progress is reported once, before the request starts, with the full body size as
            // both values; no per-chunk updates follow.
            progress.onProgress(body.size(), body.size());
        }
        request(APIDefineConst.API_USER_AVATAR, "multipart/form-data; boundary=" + boundary,
                body.toByteArray(), AvatarUploadResultP.class, callback);
    }

    @Override
    public void getVisitors(VisitorsP last, RequestDataCallback<VisitorsP> callback) {
        // Paging follows the previous reply: after page 3, the next call asks for page 4.
        int page = last == null ? 1 : last.getCurrent_page() + 1;
        request(APIDefineConst.API_VISIT_HISTORIES + "?page=" + page, null, null, VisitorsP.class, callback);
    }

    @Override
    public void updateUser(Map<String, String> fields, RequestDataCallback<GeneralResultP> callback) {
        post(APIDefineConst.API_USER_UPDATE, fields, GeneralResultP.class, callback);
    }

    @Override
    public void getPKUsers(RequestDataCallback<UsersP> callback) {
        request(APIDefineConst.API_USER_PK, null, null, UsersP.class, callback);
    }

    @Override
    public void pk(String uid, RequestDataCallback<GeneralResultP> callback) {
        post(APIDefineConst.API_USER_PK, fields("uid", uid), GeneralResultP.class, callback);
    }

    @Override
    public void searchUsers(String province, int page, RequestDataCallback<UsersP> callback) {
        request(APIDefineConst.API_USER_SEARCH + "?province=" + encode(province) + "&page=" + page,
                null, null, UsersP.class, callback);
    }

    @Override
    public void greet(String uid, RequestDataCallback<GeneralResultP> callback) {
        post(APIDefineConst.API_MESSAGES_RING, fields("uid", uid), GeneralResultP.class, callback);
    }

    @Override
    public void followUser(String uid, RequestDataCallback<GeneralResultP> callback) {
        // An empty field map still gives a non-null body, so this goes out as a POST.
        post(APIDefineConst.API_USER_FOLLOW + encode(uid), fields(), GeneralResultP.class, callback);
    }

    private Map<String, String> fields(String... pairs) {
        Map<String, String> map = new HashMap<>();
        // Arguments are read as key, value pairs, so fields("uid", "7") gives {uid=7}; callers
        // must pass an even count.
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    private Map<String, String> fields(Object bean) {
        Map<String, String> map = new HashMap<>();
        // Gson field names become the form keys, so RegisterB sends user_name and verify_code as
        // named. Null fields, which Gson leaves out, are not sent, and numbers go as text, so sex
        // 2 becomes "2".
        gson.toJsonTree(bean).getAsJsonObject().entrySet()
                .forEach(e -> map.put(e.getKey(), e.getValue().getAsString()));
        return map;
    }

    private <T> void post(String path, Map<String, String> fields, Class<T> type,
            RequestDataCallback<T> callback) {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            // The & goes only between entries. HashMap iteration means the field order is not
            // fixed, and a null value is sent as an empty string.
            body.append(body.length() == 0 ? "" : "&").append(encode(e.getKey())).append('=')
                    .append(encode(e.getValue()));
        }
        request(path, FORM, body.toString().getBytes(StandardCharsets.UTF_8), type, callback);
    }

    /**
     * A GET without a body, else a POST of the body.
     */
    private <T> void request(String path, String contentType, byte[] body, Class<T> type,
            RequestDataCallback<T> callback) {
        // The sid is read when the call is made, not when it runs on the pool; with no user or no
        // sid, an empty sid is sent.
        UserDetailP user = currentUser != null ? currentUser : RuntimeData.getInstance().getPre_user();
        String sid = user == null || user.getSid() == null ? "" : user.getSid();
        String url = AppController.getInstance().getServerUrl() + path
                + (path.contains("?") ? "&" : "?") + "sid=" + encode(sid);
        executor.execute(() -> {
            T result = null;
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                // The connection waits up to 10 s to connect and up to 20 s for each read.
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(20000);
                // Setting doOutput makes HttpURLConnection send a POST.
                if (body != null) {
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", contentType);
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(body);
                    }
                }
                // getInputStream throws IOException on an HTTP error status, so those replies also
                // arrive as null.
                try (Reader in = new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8)) {
                    result = gson.fromJson(in, type);
                }
            } catch (IOException | JsonParseException e) {
                result = null;
            }
            T reply = result;
            // The callback runs on the main thread whether or not the result parsed.
            mainHandler.post(() -> callback.dataCallback(reply));
        });
    }

    private static String encode(String value) {
        // Null is sent as an empty value rather than throwing.
        return URLEncoder.encode(value == null ? "" : value, StandardCharsets.UTF_8);
    }
}
