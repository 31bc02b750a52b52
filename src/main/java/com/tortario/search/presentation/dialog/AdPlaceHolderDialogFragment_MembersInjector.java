/*
 * Declares an empty final class with no fields or methods.
 */
package com.tortario.search.presentation.dialog;

public final class AdPlaceHolderDialogFragment_MembersInjector {
}
