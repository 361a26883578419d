/*
 * Runs a countdown on a TextView: each tick shows the remaining whole seconds and blocks clicks,
 * and on finish the idle text resource and clickability come back.
 */
package app.ui.dialog;

import android.os.CountDownTimer;
import android.widget.TextView;

public class CountdownTextTimer extends CountDownTimer {
    public final TextView textView;
    public final int idleText;

    public CountdownTextTimer(long millisInFuture, long countDownInterval, TextView textView, int idleText) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.idleText = idleText;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setClickable(false);
        // Integer division truncates, so 4999 ms left shows as "4s" and the last ticks can show
        // "0s".
        textView.setText(String.format("%ds", millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {
        textView.setText(idleText);
        textView.setClickable(true);
    }
}
