/*
 * Fills the activity's repository field from a provider. injectMembers fetches one instance per
 * call and passes it to the static injectSelectStatusRepository, which assigns the package-private
 * field directly.
 */
package com.tortario.qanda.presenetation.teacher;

import com.tortario.qanda.data.repositoryImpl.SelectStatusRepositoryImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RejectTeacherListActivity_MembersInjector implements MembersInjector<RejectTeacherListActivity> {
  private final Provider<SelectStatusRepositoryImpl> selectStatusRepositoryProvider;

  public RejectTeacherListActivity_MembersInjector(
      Provider<SelectStatusRepositoryImpl> selectStatusRepositoryProvider) {
    this.selectStatusRepositoryProvider = selectStatusRepositoryProvider;
  }

  public static MembersInjector<RejectTeacherListActivity> create(
      Provider<SelectStatusRepositoryImpl> selectStatusRepositoryProvider) {
    return new RejectTeacherListActivity_MembersInjector(selectStatusRepositoryProvider);
  }

  @Override
  public void injectMembers(RejectTeacherListActivity instance) {
    // get runs again for every injection; whether it hands back the same instance depends on the
    // provider's scope.
    injectSelectStatusRepository(instance, selectStatusRepositoryProvider.get());
  }

  public static void injectSelectStatusRepository(RejectTeacherListActivity instance,
      SelectStatusRepositoryImpl selectStatusRepository) {
    instance.selectStatusRepository = selectStatusRepository;
  }
}
