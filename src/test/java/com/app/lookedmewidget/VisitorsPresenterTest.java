/*
 * Checks the visitors list end to end against the test server. A visit by one user shows up on the
 * other user's list, and each getData call moves to the next page. A call made while logged out
 * fails without moving the page on. Visiting a user and joining VIP both go through the function
 * router.
 */
package com.app.lookedmewidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.app.controller.AppController;
import com.app.controller.ControllerFactory;
import com.app.controller.IFunctionRouter;
import com.app.controller.IUserController;
import com.app.model.RuntimeData;
import com.app.model.form.UIDForm;
import com.app.model.protocol.UserDetailP;
import com.app.model.protocol.VisitorsP;
import com.app.test.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VisitorsPresenterTest {

    private final IUserController users = ControllerFactory.getUserController();

    /**
     * Logs in as the given user, then replaces the local user with the details fetched in that
     * session, so fields such as the VIP flag come fresh from the server.
     */
    private UserDetailP login(UserDetailP user) throws Exception {
        users.setCurrentLocalUser(user);
        UserDetailP own = Host.fetch(callback -> users.getUserDetails("", callback));
        users.setCurrentLocalUser(own);
        return own;
    }

    @Test
    public void listsWhoVisitedPageByPageAndOpensAVisitor() throws Exception {
        Host host = new Host();
        UserDetailP a = Host.preRegister(1, "广东");
        UserDetailP b = Host.preRegister(2, "广东");
        RuntimeData.getInstance().setPre_user(null);
        login(a);
        // a opens b's details, which the server records as a visit to b.
        Host.<UserDetailP>fetch(callback -> users.getUserDetails(b.getUid(), callback));
        login(b);
        List<VisitorsP> pages = new ArrayList<>();
        host.answers.put("getDataSuccess", args -> pages.add((VisitorsP) args[0]));
        VisitorsPresenter presenter = new VisitorsPresenter(host.as(IVisitorsView.class));
        presenter.getData();
        Host.await(() -> pages.size() == 1);
        assertEquals(a.getUid(), pages.get(0).getVisitors().get(0).getUid());
        presenter.getData();
        Host.await(() -> pages.size() == 2);
        assertEquals(2, pages.get(1).getCurrent_page());

        users.setCurrentLocalUser(null);
        presenter.getData();
        host.await("getDataFail:请先登录");
        assertFalse(presenter.isVip());
        login(b);
        presenter.getData();
        Host.await(() -> pages.size() == 3);
        // Page 3 after pages 1 and 2 shows that the failed call did not use up a page number.
        assertEquals(3, pages.get(2).getCurrent_page());

        String[] uid = new String[1];
        host.answers.put("userDetails", args -> uid[0] = ((UIDForm) args[0]).getUid());
        AppController.getInstance().setFunctionRouter(host.as(IFunctionRouter.class));
        presenter.visit(a.getUid());
        assertEquals(a.getUid(), uid[0]);
        assertFalse(presenter.isVip());
        Host.server.setVip(b.getUid(), true);
        login(b);
        // isVip reads the reloaded local user, so the server change only shows after logging in
        // again.
        assertTrue(presenter.isVip());
        presenter.toJionVip();
        assertTrue(host.called("joinVip"));
    }
}
