/*
 * Factory whose get returns the home view model's fully qualified class name as a string.
 */
package com.tortario.qanda.reviewnote.home.ui;

import dagger.internal.Factory;

public final class ReviewNoteHomeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Object> {
  @Override
  public final Object get() {
    return "com.tortario.qanda.reviewnote.home.ui.ReviewNoteHomeViewModel";
  }

  public static final class InstanceHolder {
    static {
      // Loading this holder class builds one factory instance, which is not stored.
      new ReviewNoteHomeViewModel_HiltModules_KeyModule_ProvideFactory();
    }
  }
}
