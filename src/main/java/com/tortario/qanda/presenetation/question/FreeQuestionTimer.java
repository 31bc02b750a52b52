/*
 * Turns the free-question availability state into text and progress on the given views. When a
 * question is available, it writes the final state at once and returns null. Otherwise it returns
 * an unstarted CountDownTimer that runs until available_at, rewrites the views once an hour and
 * writes the available state when it finishes. The caller must start the timer and cancel it when
 * the views go away, and either view may be null, in which case it is skipped.
 */
package com.tortario.qanda.presenetation.question;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tortario.qanda.R;
import com.tortario.qanda.data.DateUtilsKt;

import java.util.Date;

public class FreeQuestionTimer {
    public static CountDownTimer build(Context context, boolean available, Date available_at, ProgressBar refreshProgressBar, TextView txtvRemainDay){
        if(available){
            if(refreshProgressBar != null){
                refreshProgressBar.setProgress(refreshProgressBar.getMax());
            }
            if(txtvRemainDay != null){
                txtvRemainDay.setText(R.string.free_question_available);
            }
            // Callers must check the result for null; FreeQuestionDialog does.
            return null;
        }
        else {
            // The duration is computed once here; every tick reads the remaining hours again.
            int remainSeconds = DateUtilsKt.getRemainSecondsFromNow(available_at);
            // Runs for remainSeconds converted to milliseconds and ticks once an hour.
            CountDownTimer timer = new CountDownTimer(remainSeconds * 1000, 60 * 60 * 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    int hours = DateUtilsKt.getRemainHoursFromNow(available_at);
                    if (refreshProgressBar != null) {
                        // Progress is the bar's maximum minus the hours left: with a maximum of 24
                        // and 5 hours left, the progress is 19.
                        refreshProgressBar.setProgress(refreshProgressBar.getMax() - hours);
                    }
                    // From 24 hours up, the text shows days and leftover hours, so 50 hours gives
                    // 2 and 2. Below 24 only hours are shown, and there hours % 24 equals hours.
                    if (hours >= 24) {
                        if (txtvRemainDay != null) {
                            txtvRemainDay.setText(String.format(context.getString(R.string.free_question_remaining), hours / 24, hours % 24));
                        }
                    } else {
                        if (txtvRemainDay != null) {
                            txtvRemainDay.setText(String.format(context.getString(R.string.free_question_remaining2), hours % 24));
                        }
                    }
                }

                @Override
                public void onFinish() {
                    if (refreshProgressBar != null) {
                        refreshProgressBar.setProgress(refreshProgressBar.getMax());
                    }
                    if (txtvRemainDay != null) {
                        txtvRemainDay.setText(R.string.free_question_available);
                    }
                }
            };
            return timer;
        }
    }
}
