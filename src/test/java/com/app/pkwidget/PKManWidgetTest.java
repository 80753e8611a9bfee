/*
 * Exercises the pick-one-of-two widget, which shows pairs of pre-registered users and lights one
 * step indicator per pick. Each pick is recorded as a vote on the server. afterPK is called on the
 * start process after the sixth pick or on skip.
 */
package com.app.pkwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.controller.AppController;
import com.app.model.RuntimeData;
import com.app.model.StartProcess;
import com.app.test.Host;
import com.yuanfen.userwelcomewidget.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PKManWidgetTest {

    private Host host;
    private PKManWidget widget;

    /**
     * Registers the given number of sex-2 users before one sex-1 user, all in one province, so
     * start(12) leaves enough candidates for the six steps.
     */
    private void start(int women) throws Exception {
        host = new Host();
        for (int i = 0; i < women; i++) {
            Host.preRegister(2, "湖南");
        }
        Host.preRegister(1, "湖南");
        AppController.getInstance().setStartProcess(host.as(StartProcess.class));
        widget = host.show(new PKManWidget(host.activity), IPKWidgetView.class);
    }

    private int lit(int id) {
        return shadowOf(((ImageView) widget.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void picksOneOfTwoStepByStepThenGoesOn() throws Exception {
        start(12);
        host.click(widget, R.id.btn_welcome_pk_user1);
        // A tap before the first pair has loaded lights nothing.
        assertEquals(R.drawable.page_indicator_default, lit(R.id.rb_pk_1));
        TextView name = widget.findViewById(R.id.txt_welcome_pk_user1);
        Host.await(() -> name.getText().length() > 0);
        String details = ((TextView) widget.findViewById(R.id.tv_pk_details_left)).getText().toString();
        // The details line reads an age, a height and a third field separated by bars; the height
        // part may be empty.
        assertTrue(details, details.matches("25岁 \\| \\S*cm \\| \\S+"));
        for (int step = 1; step <= 6; step++) {
            // The button's tag holds the uid it stands for, used below to check that user's vote
            // count.
            String picked = (String) widget.findViewById(R.id.btn_welcome_pk_user1).getTag();
            host.click(widget, R.id.btn_welcome_pk_user1);
            assertEquals(R.drawable.page_indicator_select, lit(new int[]{0, R.id.rb_pk_1, R.id.rb_pk_2,
                    R.id.rb_pk_3, R.id.rb_pk_4, R.id.rb_pk_5, R.id.rb_pk_6}[step]));
            // Lets work posted within the next 500 ms run before the vote is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Host.await(() -> Host.server.votes(picked) == 1);
            assertEquals(1, Host.server.votes(picked));
            // afterPK must not come before the last step.
            assertEquals(step == 6, host.called("afterPK"));
        }
    }

    @Test
    public void skipGoesOnAndAServerErrorFails() throws Exception {
        start(2);
        widget.skip();
        assertTrue(host.called("afterPK"));

        RuntimeData.getInstance().setPre_user(null);
        host.show(new PKManWidget(host.activity), IPKWidgetView.class);
        host.await("requestDataFail:请先登录");
    }
}
