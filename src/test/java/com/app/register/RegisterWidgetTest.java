/*
 * Tests the pre-registration widget against the test server. It covers the province and city
 * spinner choices, and the two find buttons, which set sex 1 for a girl and sex 2 for a boy. It
 * also checks the age limit, the agreement link through the function router, and exit sending the
 * destroy broadcast.
 */
package com.app.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Spinner;

import com.app.controller.AppController;
import com.app.controller.IFunctionRouter;
import com.app.model.APIDefineConst;
import com.app.model.RuntimeData;
import com.app.model.StartProcess;
import com.app.model.bean.RegisterB;
import com.app.test.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RegisterWidgetTest {

    private Host host;
    private RegisterWidget widget;
    /**
     * Held in an array so the getStartProcess answer can return the proxy made in start.
     */
    private final StartProcess[] process = new StartProcess[1];

    private void start() throws Exception {
        host = new Host();
        process[0] = host.as(StartProcess.class);
        host.answers.put("getStartProcess", args -> process[0]);
        AppController.getInstance().setFunctionRouter(host.as(IFunctionRouter.class));
        widget = host.show(new RegisterWidget(host.activity), IRegisterWidgetView.class);
        // Lets work posted by the shown widget run before a test changes anything.
        Host.settle();
    }

    private void select(int spinner, int position) throws Exception {
        ((Spinner) widget.findViewById(spinner)).setSelection(position);
        // Spinner selection callbacks are posted, so settling lets the city list follow a new
        // province.
        Host.settle();
    }

    @Test
    public void preRegistersWithAgeProvinceCityAndTheSoughtSex() throws Exception {
        start();
        // Position 19 is the province saved as 广东, whose city at position 1 is 深圳.
        select(R.id.spn_register_province, 19);
        assertEquals("深圳", ((Spinner) widget.findViewById(R.id.spn_register_city)).getItemAtPosition(1));
        select(R.id.spn_register_city, 1);
        host.click(widget, R.id.btn_register_find_girl);
        host.await("regSuccess:预注册成功");
        assertTrue(host.called("showProgress:正在注册…"));
        Map<String, Object> user = Host.server.user(RuntimeData.getInstance().getPre_user().getUid());
        // The age is never chosen here, so 24 is the widget's starting value.
        assertEquals("1 24 广东 深圳", user.get("sex") + " " + user.get("age") + " " + user.get("province") + " " + user.get("city"));
        // On success the presenter adopts the process that the view returns.
        assertEquals(process[0], AppController.getInstance().getStartProcess());

        host.click(widget, R.id.btn_register_find_boy);
        Host.await(() -> host.calls.stream().filter(c -> c.startsWith("regSuccess")).count() == 2);
        // The second tap pre-registers again, and the newest pre-user has sex 2.
        assertEquals("2", Host.server.user(RuntimeData.getInstance().getPre_user().getUid()).get("sex"));
    }

    @Test
    public void refusedAgreementAndExit() throws Exception {
        start();
        RegisterB young = new RegisterB();
        young.setAge(12);
        ((RegisterPresenter) widget.getPresenter()).registerMale(young);
        // Age 12 is refused with a message giving the 18 to 99 range.
        host.await("regFail:年龄须在18到99岁之间");

        host.click(widget, R.id.linearLayout1);
        assertTrue(host.called("registerAgreement"));

        boolean[] closed = new boolean[1];
        LocalBroadcastManager.getInstance(host.activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                closed[0] = true;
            }
        }, new IntentFilter(APIDefineConst.BROADCAST_ACTION_DESTROY));
        // exit sends BROADCAST_ACTION_DESTROY through LocalBroadcastManager, which the receiver
        // above records.
        widget.exit();
        Host.await(() -> closed[0]);
        assertTrue(closed[0]);
    }
}
