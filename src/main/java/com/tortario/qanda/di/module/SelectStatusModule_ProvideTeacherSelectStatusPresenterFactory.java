/*
 * Produces the TeacherSelectStatusPresenter by handing a SelectStatusRepositoryImpl to the
 * SelectStatusModule's provideTeacherSelectStatusPresenter; the repository is resolved from its
 * provider at request time. get() runs provideInstance, which resolves the repository and calls
 * proxyProvideTeacherSelectStatusPresenter. That method forwards to the module and throws
 * NullPointerException if the module returns null.
 */
package com.tortario.qanda.di.module;

import com.tortario.qanda.data.repositoryImpl.SelectStatusRepositoryImpl;
import com.tortario.qanda.presenetation.teacher.TeacherSelectStatusPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SelectStatusModule_ProvideTeacherSelectStatusPresenterFactory
    implements Factory<TeacherSelectStatusPresenter> {
  private final SelectStatusModule module;

  private final Provider<SelectStatusRepositoryImpl> selectStatusRepositoryProvider;

  public SelectStatusModule_ProvideTeacherSelectStatusPresenterFactory(
      SelectStatusModule module,
      Provider<SelectStatusRepositoryImpl> selectStatusRepositoryProvider) {
    this.module = module;
    this.selectStatusRepositoryProvider = selectStatusRepositoryProvider;
  }

  /**
   * Does not memoize: a second call resolves the repository provider again and calls the module
   * method again.
   */
  @Override
  public TeacherSelectStatusPresenter get() {
    return provideInstance(module, selectStatusRepositoryProvider);
  }

  public static TeacherSelectStatusPresenter provideInstance(
      SelectStatusModule module,
      Provider<SelectStatusRepositoryImpl> selectStatusRepositoryProvider) {
    return proxyProvideTeacherSelectStatusPresenter(
        module, selectStatusRepositoryProvider.get());
  }

  public static SelectStatusModule_ProvideTeacherSelectStatusPresenterFactory create(
      SelectStatusModule module,
      Provider<SelectStatusRepositoryImpl> selectStatusRepositoryProvider) {
    return new SelectStatusModule_ProvideTeacherSelectStatusPresenterFactory(
        module, selectStatusRepositoryProvider);
  }

  /**
   * Useful when the repository is already in hand; the module instance must be non-null, or the
   * call fails before the null check is reached.
   */
  public static TeacherSelectStatusPresenter proxyProvideTeacherSelectStatusPresenter(
      SelectStatusModule instance,
      SelectStatusRepositoryImpl selectStatusRepositoryImpl) {
    return Preconditions.checkNotNull(
        instance.provideTeacherSelectStatusPresenter(selectStatusRepositoryImpl),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
