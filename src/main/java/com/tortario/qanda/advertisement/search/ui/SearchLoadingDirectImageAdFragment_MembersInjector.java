/*
 * Declares a final class with no members.
 */
package com.tortario.qanda.advertisement.search.ui;

public final class SearchLoadingDirectImageAdFragment_MembersInjector {
}
