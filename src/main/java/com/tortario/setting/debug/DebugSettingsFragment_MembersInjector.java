/*
 * Empty final class with no members, state or behavior at all.
 */
package com.tortario.setting.debug;

public final class DebugSettingsFragment_MembersInjector {

}
