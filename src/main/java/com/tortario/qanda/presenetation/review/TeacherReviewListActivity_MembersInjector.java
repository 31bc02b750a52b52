/*
 * Sets the three @Inject fields of TeacherReviewListActivity from Dagger providers. The providers
 * are stored at construction, either through the constructor or through create. injectMembers asks
 * each provider for a value and writes it through the static inject methods. Those methods assign
 * the fields directly, so the fields must be reachable from this package. Each injectMembers call
 * calls get again, so whether instances are shared depends on the providers.
 */
package com.tortario.qanda.presenetation.review;

import com.tortario.qanda.data.paginator.TeacherReviewedQuestionPaginator;
import com.tortario.qanda.data.repositoryImpl.UserRepositoryImpl;
import com.tortario.qanda.presenetation.teacher.ProfileBinder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TeacherReviewListActivity_MembersInjector
    implements MembersInjector<TeacherReviewListActivity> {
  private final Provider<TeacherReviewedQuestionPaginator>
      teacherReviewedQuestionPaginatorProvider;

  private final Provider<UserRepositoryImpl> userRepositoryProvider;

  private final Provider<ProfileBinder> profileBinderProvider;

  /**
   * Only stores the providers, so no value is created until injectMembers runs.
   */
  public TeacherReviewListActivity_MembersInjector(
      Provider<TeacherReviewedQuestionPaginator> teacherReviewedQuestionPaginatorProvider,
      Provider<UserRepositoryImpl> userRepositoryProvider,
      Provider<ProfileBinder> profileBinderProvider) {
    this.teacherReviewedQuestionPaginatorProvider = teacherReviewedQuestionPaginatorProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.profileBinderProvider = profileBinderProvider;
  }

  /**
   * Static factory that builds the injector from the three providers, in the same order as the
   * constructor.
   */
  public static MembersInjector<TeacherReviewListActivity> create(
      Provider<TeacherReviewedQuestionPaginator> teacherReviewedQuestionPaginatorProvider,
      Provider<UserRepositoryImpl> userRepositoryProvider,
      Provider<ProfileBinder> profileBinderProvider) {
    return new TeacherReviewListActivity_MembersInjector(
        teacherReviewedQuestionPaginatorProvider, userRepositoryProvider, profileBinderProvider);
  }

  @Override
  public void injectMembers(TeacherReviewListActivity instance) {
    // The fields are written in declaration order, each with a value fetched at injection time,
    // not at construction.
    injectTeacherReviewedQuestionPaginator(
        instance, teacherReviewedQuestionPaginatorProvider.get());
    injectUserRepository(instance, userRepositoryProvider.get());
    injectProfileBinder(instance, profileBinderProvider.get());
  }

  /**
   * Each static setter takes the activity and a ready value and assigns the one field, with no
   * provider involved.
   */
  public static void injectTeacherReviewedQuestionPaginator(
      TeacherReviewListActivity instance,
      TeacherReviewedQuestionPaginator teacherReviewedQuestionPaginator) {
    instance.teacherReviewedQuestionPaginator = teacherReviewedQuestionPaginator;
  }

  public static void injectUserRepository(
      TeacherReviewListActivity instance, UserRepositoryImpl userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectProfileBinder(
      TeacherReviewListActivity instance, ProfileBinder profileBinder) {
    instance.profileBinder = profileBinder;
  }
}
