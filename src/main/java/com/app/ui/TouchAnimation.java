/*
 * Gives a view press feedback by dimming it on touch down and restoring it on release or cancel.
 */
package com.app.ui;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;

public class TouchAnimation {

    /**
     * Darkens the view while it is pressed. The touch is not consumed, so clicks still go through.
     */
    public static void addTouchDrak(View view) {
        // Replaces any touch listener already set on the view.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Views without a background only get the alpha change.
                    if (v.getBackground() != null) {
                        v.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                    }
                    v.setAlpha(0.6f);
                } else if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    if (v.getBackground() != null) {
                        v.getBackground().clearColorFilter();
                    }
                    // A move off the view does not restore it; only UP or CANCEL do.
                    v.setAlpha(1f);
                }
                return false;
            }
        });
    }
}
