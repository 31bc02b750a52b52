/*
 * Wraps ApplicationModule.provideApplicationContext as a Factory<AppController> with no
 * dependencies of its own. Each get() asks the module again and caches nothing.
 */
package com.tortario.qanda.di.module;

import com.tortario.qanda.AppController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideApplicationContextFactory implements Factory<AppController> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideApplicationContextFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public AppController get() {
    return provideInstance(module);
  }

  public static AppController provideInstance(ApplicationModule module) {
    return proxyProvideApplicationContext(module);
  }

  public static ApplicationModule_ProvideApplicationContextFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideApplicationContextFactory(module);
  }

  /**
   * A null context from the module is turned into a NullPointerException with a descriptive
   * message instead of being passed on to dependents.
   */
  public static AppController proxyProvideApplicationContext(ApplicationModule instance) {
    return Preconditions.checkNotNull(
        instance.provideApplicationContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
