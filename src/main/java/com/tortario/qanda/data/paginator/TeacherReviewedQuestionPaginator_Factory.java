/*
 * A Dagger Factory that builds a new TeacherReviewedQuestionPaginator each time get() is called,
 * pulling the UserRestApi from its Provider at that moment. create wraps a provider into the
 * factory, and provideInstance does the build from a provider. newTeacherReviewedQuestionPaginator
 * builds from an already resolved API without any provider.
 */
package com.tortario.qanda.data.paginator;

import com.tortario.qanda.data.network.UserRestApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TeacherReviewedQuestionPaginator_Factory implements Factory<TeacherReviewedQuestionPaginator> {
  private final Provider<UserRestApi> teacherRestApiProvider;

  public TeacherReviewedQuestionPaginator_Factory(Provider<UserRestApi> teacherRestApiProvider) {
    this.teacherRestApiProvider = teacherRestApiProvider;
  }

  @Override
  public TeacherReviewedQuestionPaginator get() {
    return provideInstance(teacherRestApiProvider);
  }

  public static TeacherReviewedQuestionPaginator provideInstance(Provider<UserRestApi> teacherRestApiProvider) {
    // The paginators returned here have no teacher id yet, so callers still need setTeacherId
    // before the first fetch.
    return new TeacherReviewedQuestionPaginator(teacherRestApiProvider.get());
  }

  public static TeacherReviewedQuestionPaginator_Factory create(Provider<UserRestApi> teacherRestApiProvider) {
    return new TeacherReviewedQuestionPaginator_Factory(teacherRestApiProvider);
  }

  public static TeacherReviewedQuestionPaginator newTeacherReviewedQuestionPaginator(UserRestApi teacherRestApi) {
    return new TeacherReviewedQuestionPaginator(teacherRestApi);
  }
}
