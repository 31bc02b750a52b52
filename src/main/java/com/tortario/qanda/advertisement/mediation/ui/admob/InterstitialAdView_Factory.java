/*
 * Implements gq.a_2; get takes no arguments and is declared to return Object.
 */
package com.tortario.qanda.advertisement.mediation.ui.admob;

import gq.a_2;

public final class InterstitialAdView_Factory implements a_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
