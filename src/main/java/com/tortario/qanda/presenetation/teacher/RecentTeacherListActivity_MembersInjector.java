/*
 * Supplies RecentTeacherListActivity with a paginator, two binders and two repositories by writing
 * them straight into its fields. The constructor only stores the five Providers. Nothing is
 * fetched until injectMembers runs, which resolves each Provider once and passes the value to the
 * matching public static helper. Because each helper assigns the field directly, the activity's
 * fields must be reachable from this package. The helpers can also be called on their own to set a
 * single field.
 */
package com.tortario.qanda.presenetation.teacher;

import com.tortario.qanda.data.paginator.LastActiveTeacherPaginator;
import com.tortario.qanda.data.repositoryImpl.SelectStatusRepositoryImpl;
import com.tortario.qanda.data.repositoryImpl.UserRepositoryImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecentTeacherListActivity_MembersInjector implements MembersInjector<RecentTeacherListActivity> {
  /**
   * Each Provider is held unresolved. Whether repeated get() calls return the same object depends
   * on how the Provider was bound, not on this class.
   */
  private final Provider<LastActiveTeacherPaginator> lastActiveTeacherPaginatorProvider;

  private final Provider<ProfileBinder> profileBinderProvider;

  private final Provider<TeacherProfileDialogBinder> teacherProfileDialogBinderProvider;

  private final Provider<SelectStatusRepositoryImpl> selectStatusRepositoryProvider;

  private final Provider<UserRepositoryImpl> userRepositoryProvider;

  public RecentTeacherListActivity_MembersInjector(
      Provider<LastActiveTeacherPaginator> lastActiveTeacherPaginatorProvider,
      Provider<ProfileBinder> profileBinderProvider,
      Provider<TeacherProfileDialogBinder> teacherProfileDialogBinderProvider,
      Provider<SelectStatusRepositoryImpl> selectStatusRepositoryProvider,
      Provider<UserRepositoryImpl> userRepositoryProvider) {
    this.lastActiveTeacherPaginatorProvider = lastActiveTeacherPaginatorProvider;
    this.profileBinderProvider = profileBinderProvider;
    this.teacherProfileDialogBinderProvider = teacherProfileDialogBinderProvider;
    this.selectStatusRepositoryProvider = selectStatusRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  /**
   * Static factory that does the same thing as the constructor, so callers can obtain a
   * MembersInjector without naming this class.
   */
  public static MembersInjector<RecentTeacherListActivity> create(
      Provider<LastActiveTeacherPaginator> lastActiveTeacherPaginatorProvider,
      Provider<ProfileBinder> profileBinderProvider,
      Provider<TeacherProfileDialogBinder> teacherProfileDialogBinderProvider,
      Provider<SelectStatusRepositoryImpl> selectStatusRepositoryProvider,
      Provider<UserRepositoryImpl> userRepositoryProvider) {
    return new RecentTeacherListActivity_MembersInjector(lastActiveTeacherPaginatorProvider, profileBinderProvider, teacherProfileDialogBinderProvider, selectStatusRepositoryProvider, userRepositoryProvider);
  }

  /**
   * Fields are set in declaration order: paginator, profile binder, dialog binder, status
   * repository, user repository. Each Provider is asked exactly once per call, so injecting twice
   * replaces every field with a newly resolved value.
   */
  @Override
  public void injectMembers(RecentTeacherListActivity instance) {
    injectLastActiveTeacherPaginator(instance, lastActiveTeacherPaginatorProvider.get());
    injectProfileBinder(instance, profileBinderProvider.get());
    injectTeacherProfileDialogBinder(instance, teacherProfileDialogBinderProvider.get());
    injectSelectStatusRepository(instance, selectStatusRepositoryProvider.get());
    injectUserRepository(instance, userRepositoryProvider.get());
  }

  /**
   * Plain assignment with no null check, so a null from the Provider is stored as it is.
   */
  public static void injectLastActiveTeacherPaginator(RecentTeacherListActivity instance,
      LastActiveTeacherPaginator lastActiveTeacherPaginator) {
    instance.lastActiveTeacherPaginator = lastActiveTeacherPaginator;
  }

  public static void injectProfileBinder(RecentTeacherListActivity instance,
      ProfileBinder profileBinder) {
    instance.profileBinder = profileBinder;
  }

  public static void injectTeacherProfileDialogBinder(RecentTeacherListActivity instance,
      TeacherProfileDialogBinder teacherProfileDialogBinder) {
    instance.teacherProfileDialogBinder = teacherProfileDialogBinder;
  }

  public static void injectSelectStatusRepository(RecentTeacherListActivity instance,
      SelectStatusRepositoryImpl selectStatusRepository) {
    instance.selectStatusRepository = selectStatusRepository;
  }

  public static void injectUserRepository(RecentTeacherListActivity instance,
      UserRepositoryImpl userRepository) {
    instance.userRepository = userRepository;
  }
}
