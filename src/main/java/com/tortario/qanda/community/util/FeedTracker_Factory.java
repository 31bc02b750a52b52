/*
 * A gq.a_2 implementation whose get throws a NullPointerException instead of supplying an
 * instance.
 */
package com.tortario.qanda.community.util;

public final class FeedTracker_Factory implements gq.a_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
