/*
 * Exposes ApplicationModule.provideScreenWidth as a Factory<Integer>. Each get() resolves the
 * AppController from its provider, asks the module for the width, and keeps no copy, so the width
 * is read fresh on every call.
 */
package com.tortario.qanda.di.module;

import com.tortario.qanda.AppController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApplicationModule_ProvideScreenWidthFactory implements Factory<Integer> {
  private final ApplicationModule module;

  private final Provider<AppController> contextProvider;

  public ApplicationModule_ProvideScreenWidthFactory(ApplicationModule module, Provider<AppController> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Integer get() {
    return provideInstance(module, contextProvider);
  }

  public static Integer provideInstance(ApplicationModule module, Provider<AppController> contextProvider) {
    // The primitive int from the proxy is autoboxed here, so the Integer returned is never null.
    return proxyProvideScreenWidth(module, contextProvider.get());
  }

  public static ApplicationModule_ProvideScreenWidthFactory create(ApplicationModule module, Provider<AppController> contextProvider) {
    return new ApplicationModule_ProvideScreenWidthFactory(module, contextProvider);
  }

  /**
   * No null check is needed because the module method returns a primitive int.
   */
  public static int proxyProvideScreenWidth(ApplicationModule instance, AppController context) {
    return instance.provideScreenWidth(context);
  }
}
