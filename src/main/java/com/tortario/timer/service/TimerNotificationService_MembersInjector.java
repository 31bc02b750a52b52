/*
 * Declares an empty final class with no fields or methods.
 */
package com.tortario.timer.service;

public final class TimerNotificationService_MembersInjector {
}
