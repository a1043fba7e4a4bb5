/*
 * Runs the countdown as one Runnable posted to a main-looper Handler and re-posted after each
 * second until the count reaches zero.
 */
package com.zalrezo.elfin.counttimer;

import android.os.Handler;
import android.os.Looper;

/**
 * 按秒倒计时：每秒回调剩余秒数，结束时回调onFinish，都在主线程
 */
public abstract class SecondTimer {
    private static final long ONE_SECOND = 1000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int totalSecond;
    private int leaveSecond;
    /**
     * The same Runnable instance is reused for every step, which is what lets cancel remove any
     * pending step.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (leaveSecond <= 0) {
                onFinish();
                return;
            }
            // Reports the current value and then decrements: with totalSecond 3 the ticks are 3,
            // 2, 1 one second apart, and onFinish follows one second after the last tick.
            onTick(leaveSecond--);
            handler.postDelayed(this, ONE_SECOND);
        }
    };

    public SecondTimer(int totalSecond) {
        this.totalSecond = totalSecond;
    }

    public void start() {
        // Removing the pending step first makes a restart begin a fresh count instead of running
        // two chains at once.
        cancel();
        leaveSecond = totalSecond;
        handler.post(tick);
    }

    public void cancel() {
        handler.removeCallbacks(tick);
    }

    protected abstract void onTick(int leaveSecond);

    public abstract void onFinish();
}
