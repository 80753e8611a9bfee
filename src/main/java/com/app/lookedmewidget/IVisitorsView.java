/*
 * Callbacks a view implements to show visitor data, failures and VIP prompts.
 */
package com.app.lookedmewidget;

import com.app.model.protocol.VisitorsP;

public interface IVisitorsView extends ILookedWidgetView{
	  
void getDataSuccess(VisitorsP visitorsP);
void getDataFail(String reason);

void joinVip();
}
