/*
 * A provider class for gq.a_2 whose get throws a NullPointerException instead of yielding a value.
 */
package com.tortario.qanda.data.academy.source.local;

import gq.a_2;

public final class AcademyPreference_Factory implements a_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
