/*
 * Empty final class with no members, state or behavior at all.
 */
package com.tortario.setting.help;

public final class HelpActivity_MembersInjector {

}
