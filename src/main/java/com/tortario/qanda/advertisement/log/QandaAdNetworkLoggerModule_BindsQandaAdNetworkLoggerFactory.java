/*
 * Implements gq.a_2 through a single final get override taking no arguments.
 */
package com.tortario.qanda.advertisement.log;

import gq.a_2;

public final class QandaAdNetworkLoggerModule_BindsQandaAdNetworkLoggerFactory implements a_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
