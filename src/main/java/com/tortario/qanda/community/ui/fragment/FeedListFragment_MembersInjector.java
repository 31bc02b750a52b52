/*
 * Final class with no members, holding no state or behavior.
 */
package com.tortario.qanda.community.ui.fragment;

public final class FeedListFragment_MembersInjector {
}
