package com.app.lookedmewidget;

import com.app.ui.IView;

/**
 * The host of the visitors list, as the presenter sees it.
 */
public interface ILookedWidgetView extends IView {
}
