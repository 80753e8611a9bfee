package com.app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.app.activity.persenter.Presenter;

/**
 * A widget that a host Activity puts on screen. The host calls setWidgetView(this) and then
 * onCreate(), which makes the presenter and the content in a fixed order.
 */
public abstract class BaseWidget extends FrameLayout {

    public BaseWidget(Context context) {
        super(context);
    }

    public BaseWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected abstract void onCreateContent();

    protected abstract void addViewAction();

    protected abstract void onAfterCreate();

    public abstract Presenter getPresenter();

    public abstract void setWidgetView(IView iview);

    public void onCreate() {
        getPresenter().onCreate(getContext());
        onCreateContent();
        addViewAction();
        onAfterCreate();
    }

    public void onResume() {
    }

    public void onDestroy() {
        getPresenter().onDestroy();
    }

    protected void loadLayout(int layoutId) {
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
    }

    protected String getString(int resId) {
        return getContext().getString(resId);
    }
}
