/*
 * Exposes one static final int field, lazyMapKey, set to zero.
 */
package com.tortario.qanda.baseapp.ui.review;

public final class InAppReviewShareViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static final int lazyMapKey = 0;
}
