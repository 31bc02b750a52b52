/*
 * Exposes ApplicationModule.provideApMacAddress as a Factory<String>. Each get() fetches the
 * AppController from the given provider and passes it to the module method. Nothing is cached
 * here, and the result is marked @Nullable and not null-checked, so consumers must accept null.
 */
package com.tortario.qanda.di.module;

import com.tortario.qanda.AppController;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.jetbrains.annotations.Nullable;

public final class ApplicationModule_ProvideApMacAddressFactory implements Factory<String> {
  private final ApplicationModule module;

  private final Provider<AppController> contextProvider;

  public ApplicationModule_ProvideApMacAddressFactory(ApplicationModule module, Provider<AppController> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  @Nullable
  public String get() {
    // Delegates to the static path so that the same logic can be used with or without a factory
    // instance.
    return provideInstance(module, contextProvider);
  }

  @Nullable
  public static String provideInstance(ApplicationModule module, Provider<AppController> contextProvider) {
    // The context provider is queried on every call, so whether the same AppController comes back
    // depends on that provider.
    return proxyProvideApMacAddress(module, contextProvider.get());
  }

  public static ApplicationModule_ProvideApMacAddressFactory create(ApplicationModule module, Provider<AppController> contextProvider) {
    return new ApplicationModule_ProvideApMacAddressFactory(module, contextProvider);
  }

  @Nullable
  public static String proxyProvideApMacAddress(ApplicationModule instance, AppController context) {
    return instance.provideApMacAddress(context);
  }
}
