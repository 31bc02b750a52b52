/*
 * Dagger factory type for ProfileGradeViewModel. Its static newInstance builds the view model
 * directly from five dependencies: the school-grade repository, the user repository, a local store
 * and two use cases.
 */
package com.tortario.qanda.profile.ui;

import com.tortario.qanda.data.common.source.local.LocalStore;
import com.tortario.qanda.domain.account.repository.MeRepository;
import com.tortario.qanda.domain.account.usecase.GetCommunityFetchUseCase;
import com.tortario.qanda.domain.locale.usecase.GetAppLocaleUseCase;
import com.tortario.qanda.domain.school.repository.SchoolGradeRepository;

import dagger.internal.Factory;

public final class ProfileGradeViewModel_Factory implements Factory<ProfileGradeViewModel> {
  @Override
  public final ProfileGradeViewModel get() {
    throw null;
  }

  /**
   * Passes each argument straight to the constructor in the same order, with no checks of its own,
   * so a null argument reaches the view model unchanged.
   */
  public static ProfileGradeViewModel newInstance(SchoolGradeRepository schoolGradeRepository,
      MeRepository meRepository, LocalStore localStore,
      GetCommunityFetchUseCase getCommunityFetchUseCase,
      GetAppLocaleUseCase getAppLocaleUseCase) {
    return new ProfileGradeViewModel(schoolGradeRepository, meRepository, localStore,
        getCommunityFetchUseCase, getAppLocaleUseCase);
  }
}
