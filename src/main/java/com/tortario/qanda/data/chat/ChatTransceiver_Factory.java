/*
 * Implements gq.a_2 with a get that throws a NullPointerException rather than returning an object.
 */
package com.tortario.qanda.data.chat;

import gq.a_2;

public final class ChatTransceiver_Factory implements a_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
