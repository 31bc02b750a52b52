/*
 * Implements gq.a_2; get throws a NullPointerException instead of producing an instance.
 */
package com.tortario.qanda.data.chat.repository;

import gq.a_2;

public final class ChatUrlRepositoryImpl_Factory implements a_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
