/*
 * View type that UserBindPhonePresenter talks to; it adds no methods of its own.
 */
package com.app.moblieregist;

public interface IUserBindPhoneView extends IUserBindPhoneWidgetView {
}
