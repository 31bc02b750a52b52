/*
 * Implements ChatRepositoryFactory. Its create method takes a WebSocketApi and is declared to
 * return a ChatRepositoryImpl, but the body throws a NullPointerException.
 */
package com.tortario.qanda.data.chat.repository;

import com.tortario.qanda.data.chat.source.remote.websocket.WebSocketApi;

public final class ChatRepositoryFactory_Impl implements ChatRepositoryFactory {
  @Override
  public ChatRepositoryImpl create(WebSocketApi socket) {
    throw null;
  }
}
