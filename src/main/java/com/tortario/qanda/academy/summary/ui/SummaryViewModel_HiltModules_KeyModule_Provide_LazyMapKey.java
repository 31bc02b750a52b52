/*
 * Exposes a single static final int field, lazyMapKey, equal to zero.
 */
package com.tortario.qanda.academy.summary.ui;

public final class SummaryViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static final int lazyMapKey = 0;
}
