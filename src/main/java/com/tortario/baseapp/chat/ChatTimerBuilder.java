/*
 * Counts down to an absolute end time and reports the start, each tick and the finish through a
 * TimerCallback. Resuming rebuilds the CountDownTimer from the time left; pausing cancels it but
 * keeps the end time. The finish call depends on whether the screen is on top.
 */
package com.tortario.baseapp.chat;

import android.os.CountDownTimer;

public class ChatTimerBuilder {

    long endTime;

    boolean mTopScreen;

    CountDownTimer mLockTimer;

    TimerCallback callback;

    long countDownInterval = 1000;

    /**
     * Set by the first tick, so a resume after the end time reports a finish only for a countdown
     * that had started ticking.
     */
    boolean onTick = false;

    public ChatTimerBuilder(TimerCallback callback) {
        this.callback = callback;
    }

    public void setCountDownInterval(long interval) {
        countDownInterval = interval;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void updateQuestionTimer() {
        clearQuestionTimer();
        // An end time of 0 means there is no timer. Example: with 5500 ms left, updateTimer(5)
        // fires right away, before the first tick.
        if (endTime != 0 && endTime - System.currentTimeMillis() > 0) {
            if (callback != null)
                callback.updateTimer((endTime - System.currentTimeMillis()) / 1000);

            mLockTimer = new CountDownTimer(endTime - System.currentTimeMillis(), countDownInterval) {
                @Override
                public void onTick(long millisUntilFinished) {
                    onTick = true;
                    // The remaining milliseconds are narrowed to int and then divided, so 4500 ms
                    // gives 4.
                    int sec = (int) (endTime - System.currentTimeMillis()) / 1000;
                    if (callback != null)
                        callback.onTimerTick(sec);
                }

                @Override
                public void onFinish() {
                    endTime = 0;
                    onTick = false;

                    clearQuestionTimer();
                    if (callback != null) {
                        if (mTopScreen) {
                            callback.onFinishForeground();
                        } else {
                            callback.onFinishBackground();
                        }
                    }
                }
            }.start();
        } else if (onTick) {
            // Reached when the end time passed, for example during a pause: the finish is reported
            // once and onTick is cleared, so a later resume stays quiet.
            if(callback != null) {
                onTick = false;
                if (mTopScreen) {
                    callback.onFinishForeground();
                } else {
                    callback.onFinishBackground();
                }
            }
        }
    }

    public void onResumeTimer() {
        mTopScreen = true;
        updateQuestionTimer();
    }

    public void onPauseTimer() {
        mTopScreen = false;
        clearQuestionTimer();
    }

    /**
     * Clears the end time and onTick, so neither a running countdown nor a later resume reports a
     * finish.
     */
    public void onFinishTimer() {
        endTime = 0;
        clearQuestionTimer();
        onTick = false;
    }

    private void clearQuestionTimer() {
        if (mLockTimer != null) {
            mLockTimer.cancel();
        }
        mLockTimer = null;
    }

    public interface TimerCallback {
        void updateTimer(long sec);

        void onTimerTick(int sec);

        void onFinishForeground();

        void onFinishBackground();
    }
}
