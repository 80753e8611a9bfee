/*
 * Runs the sign-up questions widget. Each answer moves the step counter and the question text on.
 * The height question uses a grid and the rest use a list. After the last answer, the answers are
 * saved on the server and afterRegAnswer is called; skip calls it without saving.
 */
package com.app.reganswerwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.app.controller.AppController;
import com.app.model.RuntimeData;
import com.app.model.StartProcess;
import com.app.test.Host;
import com.yuanfen.userwelcomewidget.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RegAnswerWidgetTest {

    private Host host;
    private RegAnswerWidget widget;
    private String uid;

    private void start() throws Exception {
        host = new Host();
        uid = Host.preRegister(1, "江苏").getUid();
        AppController.getInstance().setStartProcess(host.as(StartProcess.class));
        widget = host.show(new RegAnswerWidget(host.activity), IRegAnswerWidgetView.class);
    }

    private String text(int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    /**
     * Taps the second answer of the question on screen.
     */
    private void answer() {
        AdapterView<?> grid = widget.findViewById(R.id.noscroll_gridview);
        AdapterView<?> answers = grid.getVisibility() == View.VISIBLE ? grid : widget.findViewById(R.id.noscroll_listview);
        // Builds the item view from the adapter and clicks it, so it relies on each item view
        // carrying its own click listener.
        answers.getAdapter().getView(1, null, answers).performClick();
    }

    @Test
    public void walksThroughTheQuestionsAndSavesTheAnswers() throws Exception {
        start();
        assertEquals("还剩6步就完成啦", text(R.id.txt_register_step_messages));
        assertEquals("您的身高是多少？", text(R.id.txt_register_tip_messages));
        AdapterView<?> grid = widget.findViewById(R.id.noscroll_gridview);
        assertEquals(View.VISIBLE, grid.getVisibility());
        // Position 1 of the height grid reads 152cm, which is the answer that answer() picks.
        assertEquals("152cm", ((TextView) grid.getAdapter().getView(1, null, grid)).getText().toString());
        answer();
        assertEquals("还剩5步就完成啦", text(R.id.txt_register_step_messages));
        assertEquals("您的月收入是多少？", text(R.id.txt_register_tip_messages));
        assertEquals(View.GONE, grid.getVisibility());
        for (int i = 1; i < 6; i++) {
            answer();
        }
        host.await("afterRegAnswer");
        Map<String, Object> user = Host.server.user(uid);
        // The height is stored as 152, without the cm shown in the grid.
        assertEquals("152 2000-5000元 大专 离异 教师 租房", user.get("height") + " " + user.get("income") + " "
                + user.get("education") + " " + user.get("marriage") + " " + user.get("job") + " " + user.get("house"));
    }

    @Test
    public void skipSavesNothingAndARefusedUpdateFails() throws Exception {
        start();
        widget.skip();
        // skip makes no other call on the host, such as a progress call.
        assertEquals("[afterRegAnswer]", host.calls.toString());
        assertNull(Host.server.user(uid).get("height"));

        // Without a pre-registered user, the update is refused with the log-in message.
        RuntimeData.getInstance().setPre_user(null);
        for (int i = 0; i < 6; i++) {
            answer();
        }
        host.await("requestDataFail:请先登录");
        // The failed save does not call afterRegAnswer, so only the call from skip is counted.
        assertEquals(1, host.calls.stream().filter(c -> c.startsWith("afterRegAnswer")).count());
    }
}
