/*
 * Produces a TeacherProfileDialogBinder from a UserRepositoryImpl and a ProfileBinder, both
 * resolved from providers when a binder is requested. get() runs provideInstance, which resolves
 * the two and hands them to proxyProvideTeacherProfileDialogBinder. There the UserModule's
 * provideTeacherProfileDialogBinder is called, and a null return throws NullPointerException.
 */
package com.tortario.qanda.di.module;

import com.tortario.qanda.data.repositoryImpl.UserRepositoryImpl;
import com.tortario.qanda.presenetation.teacher.ProfileBinder;
import com.tortario.qanda.presenetation.teacher.TeacherProfileDialogBinder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvideTeacherProfileDialogBinderFactory
    implements Factory<TeacherProfileDialogBinder> {
  private final UserModule module;

  private final Provider<UserRepositoryImpl> userRepositoryProvider;

  private final Provider<ProfileBinder> profileBinderProvider;

  public UserModule_ProvideTeacherProfileDialogBinderFactory(
      UserModule module,
      Provider<UserRepositoryImpl> userRepositoryProvider,
      Provider<ProfileBinder> profileBinderProvider) {
    this.module = module;
    this.userRepositoryProvider = userRepositoryProvider;
    this.profileBinderProvider = profileBinderProvider;
  }

  /**
   * This factory stores no instance, so each call repeats both lookups and the module call.
   */
  @Override
  public TeacherProfileDialogBinder get() {
    return provideInstance(module, userRepositoryProvider, profileBinderProvider);
  }

  public static TeacherProfileDialogBinder provideInstance(
      UserModule module,
      Provider<UserRepositoryImpl> userRepositoryProvider,
      Provider<ProfileBinder> profileBinderProvider) {
    // The user repository is resolved first, then the profile binder, following argument order.
    return proxyProvideTeacherProfileDialogBinder(
        module, userRepositoryProvider.get(), profileBinderProvider.get());
  }

  /**
   * Only stores the providers; none is queried until get() runs.
   */
  public static UserModule_ProvideTeacherProfileDialogBinderFactory create(
      UserModule module,
      Provider<UserRepositoryImpl> userRepositoryProvider,
      Provider<ProfileBinder> profileBinderProvider) {
    return new UserModule_ProvideTeacherProfileDialogBinderFactory(
        module, userRepositoryProvider, profileBinderProvider);
  }

  /**
   * Lets a caller supply both dependencies directly instead of going through providers.
   */
  public static TeacherProfileDialogBinder proxyProvideTeacherProfileDialogBinder(
      UserModule instance,
      UserRepositoryImpl userRepositoryImpl,
      ProfileBinder profileBinder) {
    return Preconditions.checkNotNull(
        instance.provideTeacherProfileDialogBinder(userRepositoryImpl, profileBinder),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
