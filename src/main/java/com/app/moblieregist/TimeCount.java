package com.app.moblieregist;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;

import com.app.mobileregist.R;

/**
 * Counts down on the button, which stays disabled until the count ends and it gets its text back.
 */
public class TimeCount extends CountDownTimer {

    private final Context context;
    private final Button button;
    private final CharSequence text;

    public TimeCount(long millisInFuture, long countDownInterval, Context context, Button button) {
        super(millisInFuture, countDownInterval);
        this.context = context;
        this.button = button;
        this.text = button.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        button.setText(context.getString(R.string.time_count_left, millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {
        button.setText(text);
        button.setEnabled(true);
    }
}
