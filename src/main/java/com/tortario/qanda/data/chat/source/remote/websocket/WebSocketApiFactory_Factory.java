/*
 * A gq.a_2 provider whose get method throws a NullPointerException and never returns.
 */
package com.tortario.qanda.data.chat.source.remote.websocket;

import gq.a_2;

public final class WebSocketApiFactory_Factory implements a_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
