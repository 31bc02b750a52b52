/*
 * Final class with no members, so it performs no injection of its own.
 */
package com.tortario.timer.service;

public final class ButtonClickEventReceiver_MembersInjector {
}
