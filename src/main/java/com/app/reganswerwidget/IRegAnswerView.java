/*
 * Adds no calls of its own: an implementer needs only IRegAnswerWidgetView's finish() and IView's
 * request notices.
 */
package com.app.reganswerwidget;

public interface IRegAnswerView extends IRegAnswerWidgetView {
}
