/*
 * Provider whose get() returns the fully qualified class name of QnaHomeViewModel as a fixed
 * string.
 */
package com.tortario.qanda.qna.home.ui;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class QnaHomeViewModel_HiltModules_KeyModule_ProvideFactory implements gq.a_2  {
  @Override
  public final Object get() {
    return "com.tortario.qanda.qna.home.ui.QnaHomeViewModel";
  }

  public static final class InstanceHolder {
    static {
      // Runs once, when the JVM first initializes InstanceHolder.
      new QnaHomeViewModel_HiltModules_KeyModule_ProvideFactory();
    }
  }
}
