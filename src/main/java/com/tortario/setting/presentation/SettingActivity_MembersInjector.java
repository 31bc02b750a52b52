/*
 * Declares an empty final class that has no members or behaviour.
 */
package com.tortario.setting.presentation;

public final class SettingActivity_MembersInjector {
}
