/*
 * Final class implementing c_2; its only member overrides get, returning Object.
 */
package com.tortario.qanda.chat.di;

import bn.c_2;

public final class ChatModule_ProvideFeedRestApiFactory implements c_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
