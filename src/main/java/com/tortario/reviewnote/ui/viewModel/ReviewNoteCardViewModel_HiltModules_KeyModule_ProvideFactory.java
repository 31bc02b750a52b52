/*
 * Every get call returns the same string, ReviewNoteCardViewModel's fully qualified class name.
 */
package com.tortario.reviewnote.ui.viewModel;

public final class ReviewNoteCardViewModel_HiltModules_KeyModule_ProvideFactory implements yo.a_2 {
  @Override
  public final Object get() {
    return "com.tortario.reviewnote.ui.viewModel.ReviewNoteCardViewModel";
  }

  /**
   * Its static block runs once, at the first initialization of this nested holder class.
   */
  public static final class InstanceHolder {
    static {
      new ReviewNoteCardViewModel_HiltModules_KeyModule_ProvideFactory();
    }
  }
}
