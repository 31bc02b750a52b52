/*
 * A final Provider implementation whose only member is get().
 */
package com.tortario.qanda.data.mypage.repository;

import pl.Provider;

public final class PrivateLessonBannerRepositoryImpl_Factory implements Provider {
  @Override
  public final Object get() {
    throw null;
  }
}
