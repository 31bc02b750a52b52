/*
 * Adapts ApplicationModule.providePackageName into a Factory<String>. Each get() pulls the
 * AppController from the context provider and passes it to the module. A null name is rejected,
 * and no value is cached between calls.
 */
package com.tortario.qanda.di.module;

import com.tortario.qanda.AppController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidePackageNameFactory implements Factory<String> {
  private final ApplicationModule module;

  private final Provider<AppController> contextProvider;

  public ApplicationModule_ProvidePackageNameFactory(ApplicationModule module, Provider<AppController> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public String get() {
    // Goes through the static provideInstance, so this instance path and direct static use run the
    // same code.
    return provideInstance(module, contextProvider);
  }

  public static String provideInstance(ApplicationModule module, Provider<AppController> contextProvider) {
    return proxyProvidePackageName(module, contextProvider.get());
  }

  public static ApplicationModule_ProvidePackageNameFactory create(ApplicationModule module, Provider<AppController> contextProvider) {
    return new ApplicationModule_ProvidePackageNameFactory(module, contextProvider);
  }

  /**
   * checkNotNull turns a null package name into a NullPointerException carrying the message below,
   * which keeps consumers free of null handling.
   */
  public static String proxyProvidePackageName(ApplicationModule instance, AppController context) {
    return Preconditions.checkNotNull(
        instance.providePackageName(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
