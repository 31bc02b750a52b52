/*
 * Implements gq.a_2. Each call to get passes null to op.a_2.a, stores the result as an ep.a_2, and
 * builds a new QandaAuthenticator from it.
 */
package com.tortario.qanda.data.common.source.remote.interceptor;

import gq.a_2;

public final class QandaAuthenticator_Factory implements a_2 {
  @Override
  public final Object get() {
    ep.a_2 dependency = op.a_2.a(null);
    return new QandaAuthenticator(dependency);
  }
}
