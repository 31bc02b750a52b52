/*
 * Empty class with no members; it performs no injection on its own.
 */
package com.tortario.qanda.community.ui.viewmodel;

public final class MainCommunityViewModel_MembersInjector {
}
