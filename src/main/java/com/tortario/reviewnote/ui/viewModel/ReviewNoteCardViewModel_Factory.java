/*
 * Implements get like the KeyModule factory here, but get hands back no object.
 */
package com.tortario.reviewnote.ui.viewModel;

public final class ReviewNoteCardViewModel_Factory implements yo.a_2 {
  @Override
  public final Object get() {
    // Always throws a NullPointerException.
    throw null;
  }
}
