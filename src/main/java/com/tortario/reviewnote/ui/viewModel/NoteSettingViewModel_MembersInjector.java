/*
 * Final class declaring no members, so it carries no state or behaviour.
 */
package com.tortario.reviewnote.ui.viewModel;

public final class NoteSettingViewModel_MembersInjector {
}
