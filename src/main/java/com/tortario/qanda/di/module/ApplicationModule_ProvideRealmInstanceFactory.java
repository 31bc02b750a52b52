/*
 * Wraps ApplicationModule.provideRealmInstance as a Factory<Realm> with no inputs besides the
 * module. Each get() calls the module again, so any reuse of a Realm must come from the module or
 * from a wrapping provider.
 */
package com.tortario.qanda.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.realm.Realm;

public final class ApplicationModule_ProvideRealmInstanceFactory implements Factory<Realm> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideRealmInstanceFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Realm get() {
    return provideInstance(module);
  }

  public static Realm provideInstance(ApplicationModule module) {
    return proxyProvideRealmInstance(module);
  }

  public static ApplicationModule_ProvideRealmInstanceFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideRealmInstanceFactory(module);
  }

  /**
   * A null Realm is converted into a NullPointerException with a descriptive message.
   */
  public static Realm proxyProvideRealmInstance(ApplicationModule instance) {
    return Preconditions.checkNotNull(
        instance.provideRealmInstance(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
