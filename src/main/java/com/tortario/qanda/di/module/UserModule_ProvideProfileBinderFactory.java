/*
 * Builds a ProfileBinder from three dependencies: a UserRepositoryImpl, a
 * TeacherSelectStatusPresenter and a MeRepositoryImpl, each pulled from its own provider at
 * request time. get() passes the module and all three providers to provideInstance, which resolves
 * them and calls proxyProvideProfileBinder. That method runs the UserModule's provideProfileBinder
 * and refuses a null result with NullPointerException.
 */
package com.tortario.qanda.di.module;

import com.tortario.qanda.data.repositoryImpl.MeRepositoryImpl;
import com.tortario.qanda.data.repositoryImpl.UserRepositoryImpl;
import com.tortario.qanda.presenetation.teacher.ProfileBinder;
import com.tortario.qanda.presenetation.teacher.TeacherSelectStatusPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvideProfileBinderFactory implements Factory<ProfileBinder> {
  private final UserModule module;

  private final Provider<UserRepositoryImpl> userRepositoryProvider;

  private final Provider<TeacherSelectStatusPresenter> teacherSelectStatusPresenterProvider;

  private final Provider<MeRepositoryImpl> meRepositoryProvider;

  public UserModule_ProvideProfileBinderFactory(
      UserModule module,
      Provider<UserRepositoryImpl> userRepositoryProvider,
      Provider<TeacherSelectStatusPresenter> teacherSelectStatusPresenterProvider,
      Provider<MeRepositoryImpl> meRepositoryProvider) {
    this.module = module;
    this.userRepositoryProvider = userRepositoryProvider;
    this.teacherSelectStatusPresenterProvider = teacherSelectStatusPresenterProvider;
    this.meRepositoryProvider = meRepositoryProvider;
  }

  /**
   * No caching: each call triggers all three provider lookups and a new module call.
   */
  @Override
  public ProfileBinder get() {
    return provideInstance(
        module,
        userRepositoryProvider,
        teacherSelectStatusPresenterProvider,
        meRepositoryProvider);
  }

  public static ProfileBinder provideInstance(
      UserModule module,
      Provider<UserRepositoryImpl> userRepositoryProvider,
      Provider<TeacherSelectStatusPresenter> teacherSelectStatusPresenterProvider,
      Provider<MeRepositoryImpl> meRepositoryProvider) {
    // Providers are queried in argument order: user repository, then presenter, then me
    // repository. An exception from an earlier one stops the later lookups.
    return proxyProvideProfileBinder(
        module,
        userRepositoryProvider.get(),
        teacherSelectStatusPresenterProvider.get(),
        meRepositoryProvider.get());
  }

  /**
   * Static alternative to the constructor that stores the providers without calling them.
   */
  public static UserModule_ProvideProfileBinderFactory create(
      UserModule module,
      Provider<UserRepositoryImpl> userRepositoryProvider,
      Provider<TeacherSelectStatusPresenter> teacherSelectStatusPresenterProvider,
      Provider<MeRepositoryImpl> meRepositoryProvider) {
    return new UserModule_ProvideProfileBinderFactory(
        module, userRepositoryProvider, teacherSelectStatusPresenterProvider, meRepositoryProvider);
  }

  /**
   * Takes the three dependencies already resolved, in the same order the module method expects
   * them.
   */
  public static ProfileBinder proxyProvideProfileBinder(
      UserModule instance,
      UserRepositoryImpl userRepositoryImpl,
      TeacherSelectStatusPresenter teacherSelectStatusPresenter,
      MeRepositoryImpl meRepositoryImpl) {
    return Preconditions.checkNotNull(
        instance.provideProfileBinder(
            userRepositoryImpl, teacherSelectStatusPresenter, meRepositoryImpl),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
