/*
 * Fills the three @Inject fields of RankTeacherListActivity from Dagger providers. The providers
 * are captured when the injector is constructed, directly or through create. Each call to
 * injectMembers takes one value from each provider and writes it into the activity's
 * package-visible fields through the static inject methods. The order is the ranking repository,
 * then the user repository, then the dialog binder.
 */
package com.tortario.qanda.presenetation.teacher;

import com.tortario.qanda.data.repositoryImpl.RankingTeacherRepositoryImpl;
import com.tortario.qanda.data.repositoryImpl.UserRepositoryImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RankTeacherListActivity_MembersInjector implements MembersInjector<RankTeacherListActivity> {
  private final Provider<RankingTeacherRepositoryImpl> rankingTeacherRepositoryProvider;

  private final Provider<UserRepositoryImpl> userRepositoryProvider;

  private final Provider<TeacherProfileDialogBinder> teacherProfileDialogBinderProvider;

  public RankTeacherListActivity_MembersInjector(
      Provider<RankingTeacherRepositoryImpl> rankingTeacherRepositoryProvider,
      Provider<UserRepositoryImpl> userRepositoryProvider,
      Provider<TeacherProfileDialogBinder> teacherProfileDialogBinderProvider) {
    this.rankingTeacherRepositoryProvider = rankingTeacherRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.teacherProfileDialogBinderProvider = teacherProfileDialogBinderProvider;
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<RankTeacherListActivity> create(
      Provider<RankingTeacherRepositoryImpl> rankingTeacherRepositoryProvider,
      Provider<UserRepositoryImpl> userRepositoryProvider,
      Provider<TeacherProfileDialogBinder> teacherProfileDialogBinderProvider) {
    return new RankTeacherListActivity_MembersInjector(
        rankingTeacherRepositoryProvider, userRepositoryProvider, teacherProfileDialogBinderProvider);
  }

  @Override
  public void injectMembers(RankTeacherListActivity instance) {
    // Whether get returns a new or a shared instance depends on the scope of the provider's
    // binding.
    injectRankingTeacherRepository(instance, rankingTeacherRepositoryProvider.get());
    injectUserRepository(instance, userRepositoryProvider.get());
    injectTeacherProfileDialogBinder(instance, teacherProfileDialogBinderProvider.get());
  }

  /**
   * These static setters let a single field be assigned without a full injector; they need the
   * target fields to be non-private.
   */
  public static void injectRankingTeacherRepository(RankTeacherListActivity instance,
      RankingTeacherRepositoryImpl rankingTeacherRepository) {
    instance.rankingTeacherRepository = rankingTeacherRepository;
  }

  public static void injectUserRepository(RankTeacherListActivity instance,
      UserRepositoryImpl userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectTeacherProfileDialogBinder(RankTeacherListActivity instance,
      TeacherProfileDialogBinder teacherProfileDialogBinder) {
    instance.teacherProfileDialogBinder = teacherProfileDialogBinder;
  }
}
