/*
 * Declares an empty final class with no fields or methods.
 */
package com.tortario.qanda.advertisement.search.ui;

public final class SearchLoadingVideoFragment_MembersInjector {
}
