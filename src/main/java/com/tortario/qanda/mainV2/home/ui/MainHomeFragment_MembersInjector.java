/*
 * Declares an empty final class with no members.
 */
package com.tortario.qanda.mainV2.home.ui;

public final class MainHomeFragment_MembersInjector {
}
