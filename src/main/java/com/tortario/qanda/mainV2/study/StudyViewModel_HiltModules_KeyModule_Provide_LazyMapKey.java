package com.tortario.qanda.mainV2.study;

/**
 * Holds a single public int constant, KEY_ID, set to zero, and nothing else.
 */
public final class StudyViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static final int KEY_ID = 0;
}
