/*
 * Fills the four injected fields of ViewTeacherProfileActivity: two repositories, a presenter and
 * a profile binder. The constructor and the static create factory only store one Provider per
 * field. The real work happens in injectMembers, which asks each provider for a value in a fixed
 * order and passes it to a matching static setter. Each setter writes the activity field directly,
 * so those fields must be reachable from this package. The setters can also be called on their own
 * to assign a single field without going through a provider.
 */
package com.tortario.qanda.presenetation.teacher;

import com.tortario.qanda.data.repositoryImpl.SelectStatusRepositoryImpl;
import com.tortario.qanda.data.repositoryImpl.UserRepositoryImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds no state besides the providers, so one instance can inject any number of activities.
 */
public final class ViewTeacherProfileActivity_MembersInjector implements MembersInjector<ViewTeacherProfileActivity> {
  private final Provider<SelectStatusRepositoryImpl> selectStatusRepositoryProvider;

  private final Provider<TeacherSelectStatusPresenter> teacherSelectStatusPresenterProvider;

  private final Provider<UserRepositoryImpl> userRepositoryProvider;

  private final Provider<ProfileBinder> profileBinderProvider;

  public ViewTeacherProfileActivity_MembersInjector(
      Provider<SelectStatusRepositoryImpl> selectStatusRepositoryProvider,
      Provider<TeacherSelectStatusPresenter> teacherSelectStatusPresenterProvider,
      Provider<UserRepositoryImpl> userRepositoryProvider,
      Provider<ProfileBinder> profileBinderProvider) {
    this.selectStatusRepositoryProvider = selectStatusRepositoryProvider;
    this.teacherSelectStatusPresenterProvider = teacherSelectStatusPresenterProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.profileBinderProvider = profileBinderProvider;
  }

  public static MembersInjector<ViewTeacherProfileActivity> create(
      Provider<SelectStatusRepositoryImpl> selectStatusRepositoryProvider,
      Provider<TeacherSelectStatusPresenter> teacherSelectStatusPresenterProvider,
      Provider<UserRepositoryImpl> userRepositoryProvider,
      Provider<ProfileBinder> profileBinderProvider) {
    // Equivalent to calling the constructor; it only gives callers a factory typed as
    // MembersInjector.
    return new ViewTeacherProfileActivity_MembersInjector(selectStatusRepositoryProvider, teacherSelectStatusPresenterProvider, userRepositoryProvider, profileBinderProvider);
  }

  @Override
  public void injectMembers(ViewTeacherProfileActivity instance) {
    // Each injectMembers call asks every provider for a value again, so injecting the same
    // activity twice replaces all four fields.
    injectSelectStatusRepository(instance, selectStatusRepositoryProvider.get());
    injectTeacherSelectStatusPresenter(instance, teacherSelectStatusPresenterProvider.get());
    injectUserRepository(instance, userRepositoryProvider.get());
    injectProfileBinder(instance, profileBinderProvider.get());
  }

  public static void injectSelectStatusRepository(ViewTeacherProfileActivity instance,
      SelectStatusRepositoryImpl selectStatusRepository) {
    // This is a plain field write with no null check, so a null argument clears the field.
    instance.selectStatusRepository = selectStatusRepository;
  }

  public static void injectTeacherSelectStatusPresenter(ViewTeacherProfileActivity instance,
      TeacherSelectStatusPresenter teacherSelectStatusPresenter) {
    instance.teacherSelectStatusPresenter = teacherSelectStatusPresenter;
  }

  public static void injectUserRepository(ViewTeacherProfileActivity instance,
      UserRepositoryImpl userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectProfileBinder(ViewTeacherProfileActivity instance,
      ProfileBinder profileBinder) {
    instance.profileBinder = profileBinder;
  }
}
