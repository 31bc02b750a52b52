/*
 * Implements gq.a_2 with one get method declared to return Object.
 */
package com.tortario.qanda.advertisement.log;

import gq.a_2;

public final class BannerLogModule_ProvideDefaultBannerLoggerFactory implements a_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
