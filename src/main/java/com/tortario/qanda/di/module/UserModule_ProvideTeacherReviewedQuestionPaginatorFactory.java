/*
 * Produces a TeacherReviewedQuestionPaginator by passing a UserRestApi, resolved from
 * teacherRestApiProvider at request time, to the UserModule's
 * provideTeacherReviewedQuestionPaginator. get() calls provideInstance, which resolves the rest
 * API and calls proxyProvideTeacherReviewedQuestionPaginator, where a null result from the module
 * raises NullPointerException.
 */
package com.tortario.qanda.di.module;

import com.tortario.qanda.data.network.UserRestApi;
import com.tortario.qanda.data.paginator.TeacherReviewedQuestionPaginator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvideTeacherReviewedQuestionPaginatorFactory
    implements Factory<TeacherReviewedQuestionPaginator> {
  private final UserModule module;

  /**
   * Despite its name, this provider yields a UserRestApi, the same type that
   * UserModule_ProvideTeacherRestApiFactory builds.
   */
  private final Provider<UserRestApi> teacherRestApiProvider;

  public UserModule_ProvideTeacherReviewedQuestionPaginatorFactory(
      UserModule module, Provider<UserRestApi> teacherRestApiProvider) {
    this.module = module;
    this.teacherRestApiProvider = teacherRestApiProvider;
  }

  /**
   * No instance is kept, so each call resolves the rest API and reruns the module method.
   */
  @Override
  public TeacherReviewedQuestionPaginator get() {
    return provideInstance(module, teacherRestApiProvider);
  }

  public static TeacherReviewedQuestionPaginator provideInstance(
      UserModule module, Provider<UserRestApi> teacherRestApiProvider) {
    return proxyProvideTeacherReviewedQuestionPaginator(module, teacherRestApiProvider.get());
  }

  public static UserModule_ProvideTeacherReviewedQuestionPaginatorFactory create(
      UserModule module, Provider<UserRestApi> teacherRestApiProvider) {
    return new UserModule_ProvideTeacherReviewedQuestionPaginatorFactory(
        module, teacherRestApiProvider);
  }

  public static TeacherReviewedQuestionPaginator proxyProvideTeacherReviewedQuestionPaginator(
      UserModule instance, UserRestApi teacherRestApi) {
    return Preconditions.checkNotNull(
        instance.provideTeacherReviewedQuestionPaginator(teacherRestApi),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
