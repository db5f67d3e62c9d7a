/*
 * Turns a fixed end time into `Handler` messages: each timer run posts `what` 0 with the whole
 * seconds left in `arg1`, or an empty `what` 1 once the end time has passed.
 */
package cmt.bratavik.com.lite.util;

import android.os.Handler;
import android.os.Message;

import java.util.TimerTask;

public class CountdownTask extends TimerTask {

    private Handler handler;
    private long endTime;

    /**
     * The end time is fixed once, here, so late or missed timer runs still report the true
     * remaining time.
     */
    public CountdownTask(Handler handler, long leftTime) {
        this.handler = handler;
        endTime = System.currentTimeMillis() + leftTime;
    }

    @Override
    public void run() {
        long millisUntilFinished = endTime - System.currentTimeMillis();
        if (millisUntilFinished < 0) {
            handler.sendEmptyMessage(1); // 倒计时结束
        } else {
            Message message = Message.obtain();
            // Rounds up, so 2500 ms left gives 2500 / 1000 + 1 = 3, and 0 ms gives 1.
            message.arg1 = (int) (millisUntilFinished / 1000 + 1);
            message.what = 0;
            handler.sendMessage(message);
        }
    }
}
