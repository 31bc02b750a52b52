/*
 * Declares an empty final class with no fields or methods.
 */
package com.tortario.scrapnote.ui.viewModel;

public final class NoteSettingViewModel_MembersInjector {
}
