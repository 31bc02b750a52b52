/*
 * Exposes one static final int field, lazyMapKey, set to zero.
 */
package com.tortario.qanda.chat.ui;

public final class ChatReviewViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static final int lazyMapKey = 0;
}
