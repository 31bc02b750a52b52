/*
 * Holds no members; the write fragment base injects through the injector interface.
 */
package com.tortario.qanda.community.ui.fragment;

public final class WriteCommunityFragment_MembersInjector {
}
