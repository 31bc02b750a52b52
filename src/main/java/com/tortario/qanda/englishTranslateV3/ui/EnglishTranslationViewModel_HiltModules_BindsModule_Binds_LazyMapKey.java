/*
 * Holds a single public int constant, KEY_ID, set to zero, and nothing else.
 */
package com.tortario.qanda.englishTranslateV3.ui;

public final class EnglishTranslationViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static final int KEY_ID = 0;
}
