/*
 * Declares an empty final class with no fields or methods.
 */
package com.tortario.search.presentation.activity;

public final class SearchActivityHolder {
}
