/*
 * Sets the four injected fields of a LikeTeacherListActivity for Dagger: the select-status and
 * user repositories, and the profile and teacher-profile dialog binders. create or the constructor
 * keeps one provider per field. injectMembers pulls one instance from each provider and passes it
 * to the matching static inject method, which writes the field directly.
 */
package com.tortario.qanda.presenetation.teacher;

import com.tortario.qanda.data.repositoryImpl.SelectStatusRepositoryImpl;
import com.tortario.qanda.data.repositoryImpl.UserRepositoryImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LikeTeacherListActivity_MembersInjector implements MembersInjector<LikeTeacherListActivity> {
  private final Provider<SelectStatusRepositoryImpl> selectStatusRepositoryProvider;

  private final Provider<UserRepositoryImpl> userRepositoryProvider;

  private final Provider<ProfileBinder> profileBinderProvider;

  private final Provider<TeacherProfileDialogBinder> teacherProfileDialogBinderProvider;

  /**
   * The four providers are kept as given and nothing here checks them, so a null provider fails
   * only when injectMembers calls it.
   */
  public LikeTeacherListActivity_MembersInjector(
      Provider<SelectStatusRepositoryImpl> selectStatusRepositoryProvider,
      Provider<UserRepositoryImpl> userRepositoryProvider,
      Provider<ProfileBinder> profileBinderProvider,
      Provider<TeacherProfileDialogBinder> teacherProfileDialogBinderProvider) {
    this.selectStatusRepositoryProvider = selectStatusRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.profileBinderProvider = profileBinderProvider;
    this.teacherProfileDialogBinderProvider = teacherProfileDialogBinderProvider;
  }

  public static MembersInjector<LikeTeacherListActivity> create(
      Provider<SelectStatusRepositoryImpl> selectStatusRepositoryProvider,
      Provider<UserRepositoryImpl> userRepositoryProvider,
      Provider<ProfileBinder> profileBinderProvider,
      Provider<TeacherProfileDialogBinder> teacherProfileDialogBinderProvider) {
    return new LikeTeacherListActivity_MembersInjector(selectStatusRepositoryProvider, userRepositoryProvider, profileBinderProvider, teacherProfileDialogBinderProvider);
  }

  @Override
  public void injectMembers(LikeTeacherListActivity instance) {
    // Fields are filled in declaration order, and each provider's get runs once per call. If one
    // throws, the fields after it stay unset.
    injectSelectStatusRepository(instance, selectStatusRepositoryProvider.get());
    // userRepository is the one the activity passes to startAskTargetQuestion when a row's button
    // is tapped.
    injectUserRepository(instance, userRepositoryProvider.get());
    injectProfileBinder(instance, profileBinderProvider.get());
    injectTeacherProfileDialogBinder(instance, teacherProfileDialogBinderProvider.get());
  }

  /**
   * The static setters let a component fill a field without building this injector, and each
   * assigns exactly what it receives.
   */
  public static void injectSelectStatusRepository(LikeTeacherListActivity instance,
      SelectStatusRepositoryImpl selectStatusRepository) {
    instance.selectStatusRepository = selectStatusRepository;
  }

  public static void injectUserRepository(LikeTeacherListActivity instance,
      UserRepositoryImpl userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectProfileBinder(LikeTeacherListActivity instance,
      ProfileBinder profileBinder) {
    instance.profileBinder = profileBinder;
  }

  public static void injectTeacherProfileDialogBinder(LikeTeacherListActivity instance,
      TeacherProfileDialogBinder teacherProfileDialogBinder) {
    instance.teacherProfileDialogBinder = teacherProfileDialogBinder;
  }
}
