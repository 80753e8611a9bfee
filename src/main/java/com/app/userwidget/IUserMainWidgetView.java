package com.app.userwidget;

import com.app.controller.RequestDataCallback;
import com.app.ui.IView;

/**
 * What the host of the user main page does: pick a picture and hand its path back, and toast.
 */
public interface IUserMainWidgetView extends IView {

    void takePicture(RequestDataCallback<String> callback);

    void showToast(String msg);
}
