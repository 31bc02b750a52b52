/*
 * Final class with an empty body: no fields, constructors or methods.
 */
package com.tortario.reviewnote.ui.fragment;

public final class ReviewNoteModeDialogFragment_MembersInjector {
}
