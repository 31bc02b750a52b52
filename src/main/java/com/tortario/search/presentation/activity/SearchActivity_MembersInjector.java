/*
 * Declares an empty final class; it has no members at all.
 */
package com.tortario.search.presentation.activity;

public final class SearchActivity_MembersInjector {
}
