/*
 * A page of visitors. UserController.getVisitors reads current_page from the last page to ask for
 * the next one, so total_page tells callers when to stop.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.GuestB;

import java.util.List;

/**
 * One page of the visitors, newest first.
 */
public class VisitorsP extends BaseProtocol {

    private List<GuestB> visitors;
    private int current_page;
    private int total_page;

    public List<GuestB> getVisitors() {
        return visitors;
    }

    public int getCurrent_page() {
        return current_page;
    }

    public int getTotal_page() {
        return total_page;
    }
}
