/*
 * Drives the phone sign-up widget with taps against the test server. It asks for a code, checks
 * that bad numbers are refused first, and then submits the code. With a start process set, success
 * goes to afterMobileRegister; without one, the host finishes.
 */
package com.app.moblieregist;

import static com.app.test.Host.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;

import com.app.controller.AppController;
import com.app.controller.ControllerFactory;
import com.app.mobileregist.R;
import com.app.model.StartProcess;
import com.app.model.protocol.UserDetailP;
import com.app.test.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MobileRegistWidgetTest {

    private Host host;
    private MobileRegistWidget widget;

    /**
     * Each test starts from a fresh host and a pre-registered user, with the phone number already
     * typed in.
     */
    private void start(String phone) throws Exception {
        host = new Host();
        Host.preRegister(1, "北京");
        widget = host.show(new MobileRegistWidget(host.activity), IUserBindPhoneWidgetView.class);
        ((EditText) widget.findViewById(R.id.et_mobile_number)).setText(phone);
    }

    private void submit(String code) throws Exception {
        ((EditText) widget.findViewById(R.id.et_mobile_regist_verificationNum)).setText(code);
        host.click(widget, R.id.btn_mobile_regist_submit);
    }

    @Test
    public void registersWithTheSmsCodeAndHandsOnToTheStartProcess() throws Exception {
        start("13800138000");
        AppController.getInstance().setStartProcess(host.as(StartProcess.class));
        host.click(widget, R.id.btn_get_verificationNum);
        host.await("toastTitle:验证码已发送到13800138000");
        Button codeButton = widget.findViewById(R.id.btn_get_verificationNum);
        assertFalse(codeButton.isEnabled());
        // The button stays disabled during the 120-second countdown shown on it.
        assertEquals("120秒后重新获取", codeButton.getText().toString());

        submit(server.smsCode("13800138000"));
        // The start process receives the hand-on, so the host is not asked to finish.
        host.await("afterMobileRegister:1");
        assertTrue(host.called("bindSuccess:注册成功"));
        UserDetailP user = ControllerFactory.getUserController().getCurrentLocalUser();
        // The number is stored on the server against the user that is now local.
        assertEquals("13800138000", server.user(user.getUid()).get("mobile"));
        assertFalse(host.called("finish"));
    }

    @Test
    public void emptyMalformedAndRefusedNumbersSendNoCode() throws Exception {
        start("");
        host.click(widget, R.id.btn_get_verificationNum);
        // An empty number is refused at once, without a wait.
        assertTrue(host.called("requestDataFail:请填写手机号码"));

        ((EditText) widget.findViewById(R.id.et_mobile_number)).setText("12ab");
        host.click(widget, R.id.btn_get_verificationNum);
        Host.settle();
        assertTrue(host.called("requestDataFail:请填写正确的手机号码"));
        // A refused number does not start the countdown.
        assertTrue(((Button) widget.findViewById(R.id.btn_get_verificationNum)).isEnabled());
        ((EditText) widget.findViewById(R.id.et_mobile_number)).setText("1234567");
        host.click(widget, R.id.btn_get_verificationNum);
        host.await("requestDataFail:请输入正确的11位手机号码");
        // Exactly the three failure calls were made, so no code was sent for any of the numbers.
        assertEquals(3, host.calls.size());
    }

    @Test
    public void aWrongCodeFailsAndWithoutAProcessTheHostFinishes() throws Exception {
        start("13900139000");
        host.click(widget, R.id.btn_get_verificationNum);
        host.await("toastTitle:验证码已发送到13900139000");
        // Submits a code that surely differs from the real one: "111111" if the real code is
        // "000000", else "000000".
        submit("000000".equals(server.smsCode("13900139000")) ? "111111" : "000000");
        host.await("requestDataFail:验证码错误");
        // Points the controller at a port with nothing listening, so this submit fails and must
        // not finish the host.
        AppController.getInstance().init(host.activity, "http://127.0.0.1:1");
        submit(server.smsCode("13900139000"));
        Host.settle();
        assertFalse(host.called("finish"));
        // Restores the real server address before the good submit.
        AppController.getInstance().init(host.activity, "http://127.0.0.1:" + server.getPort());

        submit(server.smsCode("13900139000"));
        host.await("finish");
        assertTrue(host.called("bindSuccess:注册成功"));
    }
}
