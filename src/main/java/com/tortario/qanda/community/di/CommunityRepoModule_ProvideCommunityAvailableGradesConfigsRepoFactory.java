/*
 * Implements a_2 with a get method that never returns any value to callers.
 */
package com.tortario.qanda.community.di;

import gq.a_2;

public final class CommunityRepoModule_ProvideCommunityAvailableGradesConfigsRepoFactory implements a_2 {
  @Override
  public final Object get() {
    // Always throws a NullPointerException.
    throw null;
  }
}
