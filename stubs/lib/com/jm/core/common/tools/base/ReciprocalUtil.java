// Stand-in for the maker's library com.jm.core: the countdown on the "get SMS code" button.
package com.jm.core.common.tools.base;

import android.os.CountDownTimer;
import android.widget.Button;

public class ReciprocalUtil {

    private CountDownTimer timer;
    private Button button;
    private CharSequence buttonText;

    public void getCode(int seconds, Button button) {
        closeReciprocal();
        this.button = button;
        buttonText = button.getText();
        button.setEnabled(false);
        button.setText(seconds + "s");
        timer = new CountDownTimer(seconds * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                ReciprocalUtil.this.button.setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                restore();
            }
        }.start();
    }

    public void closeReciprocal() {
        if (timer != null) {
            timer.cancel();
            restore();
        }
    }

    private void restore() {
        timer = null;
        button.setEnabled(true);
        button.setText(buttonText);
    }
}
