/*
 * Empty class with no members; it performs no injection on its own.
 */
package com.tortario.qanda.community.ui.fragment;

public final class SearchResultFragment_MembersInjector {
}
