/*
 * Contract the write fragment base calls on attach to inject itself.
 */
package com.tortario.qanda.community.ui.fragment;

public interface WriteCommunityFragment_GeneratedInjector {
    void injectWriteCommunityFragment(WriteCommunityFragment writeCommunityFragment);
}
