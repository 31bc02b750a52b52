/*
 * Declares an empty final class that has no fields and no methods.
 */
package com.tortario.timer.presentation;

public final class TimerActivity_MembersInjector {
}
