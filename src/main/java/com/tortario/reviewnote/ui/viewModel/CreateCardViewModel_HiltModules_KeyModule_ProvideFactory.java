/*
 * Each get call yields the same constant string, CreateCardViewModel's fully qualified class name.
 */
package com.tortario.reviewnote.ui.viewModel;

public final class CreateCardViewModel_HiltModules_KeyModule_ProvideFactory implements yo.a_2 {
  @Override
  public final Object get() {
    return "com.tortario.reviewnote.ui.viewModel.CreateCardViewModel";
  }

  /**
   * The static initializer executes once, on first use of InstanceHolder.
   */
  public static final class InstanceHolder {
    static {
      new CreateCardViewModel_HiltModules_KeyModule_ProvideFactory();
    }
  }
}
