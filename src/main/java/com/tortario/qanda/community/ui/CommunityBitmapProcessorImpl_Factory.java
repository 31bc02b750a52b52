/*
 * Implements a_2 with a get method that never returns a value to callers.
 */
package com.tortario.qanda.community.ui;

import gq.a_2;

public final class CommunityBitmapProcessorImpl_Factory implements a_2 {
  @Override
  public final Object get() {
    // Always throws a NullPointerException.
    throw null;
  }
}
