package com.app.reganswerwidget;

import com.app.ui.IView;

/**
 * The host of the sign-up questions; finish() closes it when no StartProcess goes on.
 */
public interface IRegAnswerWidgetView extends IView {

    void finish();
}
