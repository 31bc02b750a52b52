/*
 * Provider class implementing a_2, with a static method that takes an ApplicationModule and an
 * AdjustRepositoryImpl and returns nothing.
 */
package com.tortario.qanda.common.di.appModule;

import com.tortario.qanda.data.app.repository.AdjustRepositoryImpl;

import yo.a_2;

public final class ApplicationModule_ProvideAdjustRepositoryFactory implements a_2 {
  @Override
  public final Object get() {
    throw null;
  }

  public static void provideAdjustRepository(ApplicationModule instance,
      AdjustRepositoryImpl adjustRepository) {
    // fails on a null module
    instance.getClass();
  }
}
