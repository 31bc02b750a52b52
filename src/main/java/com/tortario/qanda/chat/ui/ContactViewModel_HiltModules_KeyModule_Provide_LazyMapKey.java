/*
 * Exposes a single static final int field, lazyMapKey, equal to zero.
 */
package com.tortario.qanda.chat.ui;

public final class ContactViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static final int lazyMapKey = 0;
}
