/*
 * Turns ApplicationModule.provideLocalStore into a Factory<LocalStore>. Each get() resolves the
 * AppController, asks the module for a store, and checks the result for null. This factory caches
 * nothing, so one shared store is possible only if the module or a wrapping provider reuses an
 * instance.
 */
package com.tortario.qanda.di.module;

import com.tortario.qanda.AppController;
import com.tortario.qanda.data.cache.LocalStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideLocalStoreFactory implements Factory<LocalStore> {
  private final ApplicationModule module;

  private final Provider<AppController> contextProvider;

  public ApplicationModule_ProvideLocalStoreFactory(ApplicationModule module, Provider<AppController> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LocalStore get() {
    return provideInstance(module, contextProvider);
  }

  public static LocalStore provideInstance(ApplicationModule module, Provider<AppController> contextProvider) {
    // This path calls the context provider on every request; the store is then built or looked up
    // by the module from that context.
    return proxyProvideLocalStore(module, contextProvider.get());
  }

  public static ApplicationModule_ProvideLocalStoreFactory create(ApplicationModule module, Provider<AppController> contextProvider) {
    return new ApplicationModule_ProvideLocalStoreFactory(module, contextProvider);
  }

  /**
   * A null store is rejected here with NullPointerException rather than failing later at the point
   * of use.
   */
  public static LocalStore proxyProvideLocalStore(ApplicationModule instance, AppController context) {
    return Preconditions.checkNotNull(
        instance.provideLocalStore(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
