/*
 * Fills the six @Inject fields of TargetTeacherActivity from Providers. The Providers are stored
 * when the injector is built, through the constructor or the static create factory. Each
 * injectMembers call takes one fresh get() from every Provider and hands it to a matching static
 * inject method. That method writes the package-private field directly. The activity must call
 * injection before reading any of these fields.
 */
package com.tortario.qanda.presenetation.question;

import com.tortario.qanda.data.paginator.LastActiveTeacherPaginator;
import com.tortario.qanda.data.repositoryImpl.RankingTeacherRepositoryImpl;
import com.tortario.qanda.data.repositoryImpl.SelectStatusRepositoryImpl;
import com.tortario.qanda.data.repositoryImpl.UserRepositoryImpl;
import com.tortario.qanda.presenetation.teacher.ProfileBinder;
import com.tortario.qanda.presenetation.teacher.TeacherProfileDialogBinder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TargetTeacherActivity_MembersInjector implements MembersInjector<TargetTeacherActivity> {
  private final Provider<UserRepositoryImpl> userRepositoryProvider;

  private final Provider<SelectStatusRepositoryImpl> selectStatusRepositoryProvider;

  private final Provider<RankingTeacherRepositoryImpl> rankingTeacherRepositoryProvider;

  private final Provider<ProfileBinder> profileBinderProvider;

  private final Provider<TeacherProfileDialogBinder> teacherProfileDialogBinderProvider;

  private final Provider<LastActiveTeacherPaginator> lastActiveTeacherPaginatorProvider;

  public TargetTeacherActivity_MembersInjector(
      Provider<UserRepositoryImpl> userRepositoryProvider,
      Provider<SelectStatusRepositoryImpl> selectStatusRepositoryProvider,
      Provider<RankingTeacherRepositoryImpl> rankingTeacherRepositoryProvider,
      Provider<ProfileBinder> profileBinderProvider,
      Provider<TeacherProfileDialogBinder> teacherProfileDialogBinderProvider,
      Provider<LastActiveTeacherPaginator> lastActiveTeacherPaginatorProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.selectStatusRepositoryProvider = selectStatusRepositoryProvider;
    this.rankingTeacherRepositoryProvider = rankingTeacherRepositoryProvider;
    this.profileBinderProvider = profileBinderProvider;
    this.teacherProfileDialogBinderProvider = teacherProfileDialogBinderProvider;
    this.lastActiveTeacherPaginatorProvider = lastActiveTeacherPaginatorProvider;
  }

  /**
   * Static factory that does the same as the constructor, keeping the Provider arguments in the
   * same order.
   */
  public static MembersInjector<TargetTeacherActivity> create(
      Provider<UserRepositoryImpl> userRepositoryProvider,
      Provider<SelectStatusRepositoryImpl> selectStatusRepositoryProvider,
      Provider<RankingTeacherRepositoryImpl> rankingTeacherRepositoryProvider,
      Provider<ProfileBinder> profileBinderProvider,
      Provider<TeacherProfileDialogBinder> teacherProfileDialogBinderProvider,
      Provider<LastActiveTeacherPaginator> lastActiveTeacherPaginatorProvider) {
    return new TargetTeacherActivity_MembersInjector(userRepositoryProvider, selectStatusRepositoryProvider, rankingTeacherRepositoryProvider, profileBinderProvider, teacherProfileDialogBinderProvider, lastActiveTeacherPaginatorProvider);
  }

  /**
   * Each Provider's get() runs once per call, in the order userRepository, selectStatusRepository,
   * rankingTeacherRepository, profileBinder, teacherProfileDialogBinder,
   * lastActiveTeacherPaginator. Any value the Providers return is stored as is, with no null
   * check, and calling this again replaces every field.
   */
  @Override
  public void injectMembers(TargetTeacherActivity instance) {
    injectUserRepository(instance, userRepositoryProvider.get());
    injectSelectStatusRepository(instance, selectStatusRepositoryProvider.get());
    injectRankingTeacherRepository(instance, rankingTeacherRepositoryProvider.get());
    injectProfileBinder(instance, profileBinderProvider.get());
    injectTeacherProfileDialogBinder(instance, teacherProfileDialogBinderProvider.get());
    injectLastActiveTeacherPaginator(instance, lastActiveTeacherPaginatorProvider.get());
  }

  /**
   * The static setters can be called alone to set one field without going through the Providers;
   * they work only because the target fields are package-private in the same package.
   */
  public static void injectUserRepository(TargetTeacherActivity instance,
      UserRepositoryImpl userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectSelectStatusRepository(TargetTeacherActivity instance,
      SelectStatusRepositoryImpl selectStatusRepository) {
    instance.selectStatusRepository = selectStatusRepository;
  }

  public static void injectRankingTeacherRepository(TargetTeacherActivity instance,
      RankingTeacherRepositoryImpl rankingTeacherRepository) {
    instance.rankingTeacherRepository = rankingTeacherRepository;
  }

  public static void injectProfileBinder(TargetTeacherActivity instance,
      ProfileBinder profileBinder) {
    instance.profileBinder = profileBinder;
  }

  public static void injectTeacherProfileDialogBinder(TargetTeacherActivity instance,
      TeacherProfileDialogBinder teacherProfileDialogBinder) {
    instance.teacherProfileDialogBinder = teacherProfileDialogBinder;
  }

  public static void injectLastActiveTeacherPaginator(TargetTeacherActivity instance,
      LastActiveTeacherPaginator lastActiveTeacherPaginator) {
    instance.lastActiveTeacherPaginator = lastActiveTeacherPaginator;
  }
}
