package com.app.pkwidget;

import com.app.ui.IView;

/**
 * The host of the PK widget.
 */
public interface IPKWidgetView extends IView {
}
