/*
 * Gives RecommendTeacherActivity its user repository. The Provider is stored at construction, and
 * on injectMembers it is resolved once and assigned directly to the activity's userRepository
 * field.
 */
package com.tortario.qanda.presenetation.teacher;

import com.tortario.qanda.data.repositoryImpl.UserRepositoryImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecommendTeacherActivity_MembersInjector implements MembersInjector<RecommendTeacherActivity> {
  private final Provider<UserRepositoryImpl> userRepositoryProvider;

  public RecommendTeacherActivity_MembersInjector(
      Provider<UserRepositoryImpl> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static MembersInjector<RecommendTeacherActivity> create(
      Provider<UserRepositoryImpl> userRepositoryProvider) {
    return new RecommendTeacherActivity_MembersInjector(userRepositoryProvider);
  }

  /**
   * Each call resolves the Provider again and overwrites the field.
   */
  @Override
  public void injectMembers(RecommendTeacherActivity instance) {
    injectUserRepository(instance, userRepositoryProvider.get());
  }

  /**
   * Plain assignment with no null check. It can be used on its own to set the field.
   */
  public static void injectUserRepository(RecommendTeacherActivity instance,
      UserRepositoryImpl userRepository) {
    instance.userRepository = userRepository;
  }
}
