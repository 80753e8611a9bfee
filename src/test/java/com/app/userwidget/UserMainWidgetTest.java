/*
 * Robolectric tests that drive UserMainWidget against Host's loopback API server. Each test
 * pre-registers a user and makes it the current local user, sends IFunctionRouter calls into
 * Host's call log, and waits until the nickname is on screen before asserting anything. The first
 * test covers showing the profile, uploading a picked avatar and reloading it on a broadcast. The
 * second covers routing of the menu rows, a picture that cannot be decoded, a profile loaded from
 * another server, and that after onDestroy a broadcast no longer triggers a refresh while
 * refresh() still does.
 */
package com.app.userwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.controller.AppController;
import com.app.controller.ControllerFactory;
import com.app.controller.IFunctionRouter;
import com.app.controller.RequestDataCallback;
import com.app.model.APIDefineConst;
import com.app.model.form.UIDForm;
import com.app.model.protocol.UserDetailP;
import com.app.test.Host;
import com.app.userchannelwidget.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class UserMainWidgetTest {

    private Host host;
    private UserMainWidget widget;
    private UserDetailP user;

    /**
     * The picked path is what Host's takePicture answer hands back through the callback in
     * args[0], so each test chooses the file that an avatar click uploads.
     */
    private void start(int sex, String picked) throws Exception {
        host = new Host();
        user = Host.preRegister(sex, "上海");
        ControllerFactory.getUserController().setCurrentLocalUser(user);
        AppController.getInstance().setFunctionRouter(host.as(IFunctionRouter.class));
        host.answers.put("takePicture", args -> {
            ((RequestDataCallback<String>) args[0]).dataCallback(picked);
            return null;
        });
        widget = host.show(new UserMainWidget(host.activity), IUserMainWidgetView.class);
        // Waiting for the nickname ensures the first profile load has finished before the test
        // asserts anything or clicks.
        Host.await(() -> text(R.id.txt_user_name).equals(user.getNickname()));
    }

    private String text(int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    /**
     * Reads the resource id the avatar drawable was created from, through Robolectric's shadow.
     * This only works while the avatar is a resource drawable, such as the default avatar for the
     * user's sex, and not a downloaded bitmap.
     */
    private int avatarRes() {
        return shadowOf(((ImageView) widget.findViewById(R.id.imgview_user_avatar)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsTheProfileUploadsAPickedAvatarAndReloadsOnBroadcast() throws Exception {
        File png = File.createTempFile("avatar", ".png");
        // A real 10x10 PNG passes the upload's image-header check, and its width of 10 later
        // identifies the reloaded avatar.
        ImageIO.write(new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB), "png", png);
        start(2, png.getPath());
        assertEquals(user.getUid(), text(R.id.txt_user_id));
        assertEquals("财富：0", text(R.id.txt_user_money));
        // Sex 2 is expected to show ic_female_1; the second test expects ic_male_1 for sex 1.
        assertEquals(R.drawable.ic_female_1, avatarRes());

        host.click(widget, R.id.imgview_user_avatar);
        host.await("showToast:头像已上传，等待审核");
        // The refresh broadcast makes the widget reload the profile, whose avatar now points at
        // the uploaded file. The wait polls until the ImageView holds a bitmap 10 pixels wide.
        LocalBroadcastManager.getInstance(host.activity)
                .sendBroadcast(new Intent(APIDefineConst.BROADCAST_ACTION_USER_DETAILS_REFRESH));
        ImageView avatar = widget.findViewById(R.id.imgview_user_avatar);
        Host.await(() -> avatar.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 10);
        assertEquals(10, ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void rowsRouteNoImageIsNotSentAProfileWithoutVisitorsShowsAndDestroyStopsRefreshing() throws Exception {
        // This path names no file, so the later avatar click has nothing valid to upload.
        start(1, "/no/such/picture.png");
        assertEquals(R.drawable.ic_male_1, avatarRes());
        int[] rows = {R.id.layout_my_info, R.id.layout_my_photo, R.id.layout_my_followed, R.id.layout_medal_credit,
                R.id.layout_my_verfity, R.id.layout_request_condition, R.id.layout_verify_mobile,
                R.id.layout_feedback, R.id.layout_user_customer, R.id.layout_settings_item};
        for (int row : rows) {
            host.click(widget, row);
        }
        // Each row click leads to one router call with no arguments, so the last ten log entries
        // are bare method names in row order. A row that routes elsewhere, or a call that takes
        // arguments, changes this string.
        assertEquals("[profileEidt, openUserAppAlbum, toMyAttention, creditPage, productPage, conditionFriend, "
                + "bindMobilePhone, helper, aboutUs, systemSetting]",
                host.calls.subList(host.calls.size() - 10, host.calls.size()).toString());
        // The one-element array lets the lambda record the uid it was given.
        String[] uid = new String[1];
        host.answers.put("userDetails", args -> uid[0] = ((UIDForm) args[0]).getUid());
        widget.toUserDetails("100001");
        assertEquals("100001", uid[0]);

        // With invalid image data disallowed, Robolectric's BitmapFactory fails on the missing
        // file, and no toast is expected. settle() waits about 300 ms for any late reply.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        host.click(widget, R.id.imgview_user_avatar);
        Host.settle();
        assertFalse(host.calls.stream().anyMatch(c -> c.startsWith("showToast")));

        // This server returns the same profile, with no visitors, for every path. After pointing
        // the controller at its port, refresh() should show its nickname and make uid 7 the
        // current local user.
        HttpServer noVisitors = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        noVisitors.createContext("/", ex -> {
            byte[] reply = "{\"error\":0,\"uid\":\"7\",\"nickname\":\"无访客\",\"sex\":1,\"avatar\":\"/images/small_avatar.jpg\"}"
                    .getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, reply.length);
            ex.getResponseBody().write(reply);
            ex.close();
        });
        noVisitors.start();
        AppController.getInstance().init(host.activity, "http://127.0.0.1:" + noVisitors.getAddress().getPort());
        widget.refresh();
        Host.await(() -> text(R.id.txt_user_name).equals("无访客"));
        noVisitors.stop(0);
        assertEquals("7", ControllerFactory.getUserController().getCurrentLocalUser().getUid());

        widget.onDestroy();
        // Port 1 is expected to refuse connections, so any request made now reports netUnable. The
        // broadcast after onDestroy must not produce it, but an explicit refresh() must.
        AppController.getInstance().init(host.activity, "http://127.0.0.1:1");
        LocalBroadcastManager.getInstance(host.activity)
                .sendBroadcast(new Intent(APIDefineConst.BROADCAST_ACTION_USER_DETAILS_REFRESH));
        Host.settle();
        assertFalse(host.called("netUnable"));
        widget.refresh();
        host.await("netUnable");
    }
}
