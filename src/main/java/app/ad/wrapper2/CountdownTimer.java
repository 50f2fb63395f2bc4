/*
 * Counts a timeout down on a java.util.Timer thread. It reports onStart once, then onTick every
 * intervalMillis while time remains, then onFinish. start() schedules a repeating task that reads
 * and decrements the shared remainingMillis, and cancel() stops the whole Timer.
 */
package app.ad.wrapper2;

import java.util.Timer;
import java.util.TimerTask;

public class CountdownTimer {
    public long remainingMillis;
    public long intervalMillis = 100;
    public CountdownTimer.TimeoutCallback listener;
    public Timer timer;

    public CountdownTimer(long timeoutMillis, CountdownTimer.TimeoutCallback timeoutListener) {
        this.remainingMillis = timeoutMillis;
        this.listener = timeoutListener;
    }


    public void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public CountdownTimer start() {
        if (listener != null) {
            listener.onStart();
        }
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Remaining time is checked before the decrement. A 250 ms timeout with 100 ms
                // steps ticks at 250, 150 and 50, then finishes on the fourth run, when the value
                // is -50.
                if (remainingMillis > 0) {
                    if (listener != null) {
                        listener.onTick(remainingMillis);
                    }
                } else {
                    // cancels only this task, not the outer timer
                    cancel();
                    if (listener != null) {
                        listener.onFinish();
                    }
                }
                remainingMillis -= intervalMillis;
            }
        }, 0, intervalMillis);
        return this;
    }

    public interface TimeoutCallback {

        void onStart();

        void onTick(long millisUntilFinished);

        void onFinish();
    }
}
