/*
 * Robolectric tests for YuanfenWidget against Host's loopback API server. start() pre-registers a
 * number of users of the opposite sex in one province, updates height and income once, and then
 * registers the current user and shows the widget. The tests follow the view calls that Host logs:
 * browsing and paging, greeting, following, changing province, refreshing on resume, and failing
 * without a session or a network.
 */
package com.app.yuanfen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.app.controller.AppController;
import com.app.controller.ControllerFactory;
import com.app.controller.IUserController;
import com.app.model.RuntimeData;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.UserDetailP;
import com.app.test.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class YuanfenWidgetTest {

    private final IUserController users = ControllerFactory.getUserController();
    private Host host;
    private YuanfenWidget widget;

    private void start(int sex, String province, int others) throws Exception {
        host = new Host();
        for (int i = 0; i < others; i++) {
            // 3 - sex turns 1 into 2 and 2 into 1, so the other users have the opposite sex.
            Host.preRegister(3 - sex, province);
            if (i == 0) {
                // This runs right after the first other user's pre-registration, and the first
                // card shown is later expected to carry 165cm and this income.
                Host.<GeneralResultP>fetch(cb -> users.updateUser(Map.of("height", "165", "income", "5000-10000元"), cb));
            }
        }
        users.setCurrentLocalUser(Host.preRegister(sex, province));
        widget = host.show(new YuanfenWidget(host.activity), IYuanFenWidgetView.class);
    }

    private String name() {
        return ((TextView) widget.findViewById(R.id.txt_current_username)).getText().toString();
    }

    private long count(String call) {
        return host.calls.stream().filter(call::equals).count();
    }

    @Test
    public void browsesGreetsFollowsAndChangesProvince() throws Exception {
        // Twelve other users are more than one page of ten, so seeing 12 items in the adapter
        // shows that a second page was fetched while the test paged forward.
        start(1, "福建", 12);
        host.await("getDataSuccess");
        // A user of sex 1 is expected to be asked for a province; the sex-2 user in the other test
        // is not.
        assertTrue(host.called("showSelectProvince"));
        assertEquals("165cm|25岁|5000-10000元",
                ((TextView) widget.findViewById(R.id.txt_current_user_baseinfo)).getText().toString());
        String first = name();
        ViewPager pager = widget.findViewById(R.id.viewpager_recommend_pager);
        for (int i = 0; i < 5; i++) {
            host.click(widget, R.id.linear_next);
            Host.settle();
        }
        assertEquals(5, pager.getCurrentItem());
        Host.await(() -> pager.getAdapter().getCount() == 12);
        assertEquals(12, pager.getAdapter().getCount());
        assertFalse(first.equals(name()));

        host.click(widget, R.id.linear_greet);
        host.await("greetSuccess:打招呼成功");
        ((ThisYuanfenPresenter) widget.getPresenter()).greet(((ThisYuanfenPresenter) widget.getPresenter()).getSpecificUser(5).getUid(), null);
        assertTrue(host.called("greetSuccess:已经打过招呼了"));
        host.click(widget, R.id.linear_guanzhu);
        host.await("greetSuccess:关注成功");
        host.click(widget, R.id.linear_guanzhu);
        host.await("greetSuccess:已经关注过了");

        // The current user is in 福建, so a search in 云南 should find only this user: the pager
        // resets to item 0 and holds a single page.
        UserDetailP other = Host.preRegister(2, "云南");
        widget.changeProvince("云南");
        host.await("provinceChanged:云南");
        Host.await(() -> name().equals(other.getNickname()));
        assertEquals(0, pager.getCurrentItem());
        assertEquals(1, pager.getAdapter().getCount());
    }

    @Test
    public void aWomanPicksNoProvinceRefreshesOnResumeAndFails() throws Exception {
        start(2, "青海", 1);
        host.await("getDataSuccess");
        assertFalse(host.called("showSelectProvince"));
        // need_refresh makes onResume reload, which gives a second getDataSuccess, and the reload
        // is expected to clear the flag.
        RuntimeData.getInstance().setNeed_refresh(true);
        widget.onResume();
        Host.await(() -> count("getDataSuccess") == 2);
        assertFalse(RuntimeData.getInstance().isNeed_refresh());

        // With neither a current nor a pre-registered user, no sid is sent and the server answers
        // 请先登录. Pointing at port 1 afterwards makes the next refresh report netUnable instead.
        users.setCurrentLocalUser(null);
        RuntimeData.getInstance().setPre_user(null);
        widget.refresh();
        host.await("getDataFail:请先登录");
        AppController.getInstance().init(host.activity, "http://127.0.0.1:1");
        widget.refresh();
        host.await("netUnable");
    }
}
