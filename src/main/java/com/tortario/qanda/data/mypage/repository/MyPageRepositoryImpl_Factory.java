/*
 * A final Provider implementation; its one member overrides get().
 */
package com.tortario.qanda.data.mypage.repository;

import pl.Provider;

public final class MyPageRepositoryImpl_Factory implements Provider {
  @Override
  public final Object get() {
    throw null;
  }
}
