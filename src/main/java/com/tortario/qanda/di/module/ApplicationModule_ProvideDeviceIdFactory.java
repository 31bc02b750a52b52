/*
 * Adapts ApplicationModule.provideDeviceId into a Factory<String>. Each get() takes an
 * AppController from the context provider, asks the module for the id, and rejects a null result;
 * nothing is cached, so repeated calls query the module again.
 */
package com.tortario.qanda.di.module;

import com.tortario.qanda.AppController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideDeviceIdFactory implements Factory<String> {
  private final ApplicationModule module;

  private final Provider<AppController> contextProvider;

  public ApplicationModule_ProvideDeviceIdFactory(ApplicationModule module, Provider<AppController> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public String get() {
    return provideInstance(module, contextProvider);
  }

  public static String provideInstance(ApplicationModule module, Provider<AppController> contextProvider) {
    // The context is fetched first, so a failure inside the context provider surfaces before the
    // module method runs.
    return proxyProvideDeviceId(module, contextProvider.get());
  }

  public static ApplicationModule_ProvideDeviceIdFactory create(ApplicationModule module, Provider<AppController> contextProvider) {
    return new ApplicationModule_ProvideDeviceIdFactory(module, contextProvider);
  }

  /**
   * A null id throws NullPointerException with the message below, so consumers can rely on a
   * non-null String.
   */
  public static String proxyProvideDeviceId(ApplicationModule instance, AppController context) {
    return Preconditions.checkNotNull(
        instance.provideDeviceId(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
