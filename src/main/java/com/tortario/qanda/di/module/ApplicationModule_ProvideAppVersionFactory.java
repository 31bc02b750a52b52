/*
 * Exposes ApplicationModule.provideAppVersion as a Factory<Integer>. Each get() resolves the
 * AppController from its provider, calls the module method, and does no caching.
 */
package com.tortario.qanda.di.module;

import com.tortario.qanda.AppController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApplicationModule_ProvideAppVersionFactory implements Factory<Integer> {
  private final ApplicationModule module;

  private final Provider<AppController> contextProvider;

  public ApplicationModule_ProvideAppVersionFactory(ApplicationModule module, Provider<AppController> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Integer get() {
    return provideInstance(module, contextProvider);
  }

  public static Integer provideInstance(ApplicationModule module, Provider<AppController> contextProvider) {
    // The proxy returns a primitive int, which is autoboxed to Integer here, so get() never yields
    // null.
    return proxyProvideAppVersion(module, contextProvider.get());
  }

  public static ApplicationModule_ProvideAppVersionFactory create(ApplicationModule module, Provider<AppController> contextProvider) {
    return new ApplicationModule_ProvideAppVersionFactory(module, contextProvider);
  }

  /**
   * This needs no null check because the module method returns int, not a reference.
   */
  public static int proxyProvideAppVersion(ApplicationModule instance, AppController context) {
    return instance.provideAppVersion(context);
  }
}
