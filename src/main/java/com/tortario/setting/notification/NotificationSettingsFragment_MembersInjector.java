/*
 * Empty final class with no members, state or behavior at all.
 */
package com.tortario.setting.notification;

public final class NotificationSettingsFragment_MembersInjector {

}
