/*
 * Provider whose get builds a QNoteCacheManager, then throws instead of returning it.
 */
package com.tortario.qanda.schoolexam.drawing.cache_manager;

import javax.inject.Provider;

public final class QNoteCacheManager_Factory implements Provider {
  @Override
  public Object get() {
    new QNoteCacheManager();
    throw null;
  }
}
