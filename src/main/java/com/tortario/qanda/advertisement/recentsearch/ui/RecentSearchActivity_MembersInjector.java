/*
 * Declares an empty final class with no fields or methods.
 */
package com.tortario.qanda.advertisement.recentsearch.ui;

public final class RecentSearchActivity_MembersInjector {
}
