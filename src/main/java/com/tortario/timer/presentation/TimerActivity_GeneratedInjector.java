/*
 * Declares the method the listener calls, after casting q0()'s result to this type, to fill in a
 * TimerActivity.
 */
package com.tortario.timer.presentation;

public interface TimerActivity_GeneratedInjector {
    void injectTimerActivity(TimerActivity timerActivity);
}
