/*
 * Declares a javax.inject Provider for SchoolExamScoreResultActivityViewModel, built through a
 * public constructor that takes no arguments.
 */
package com.tortario.qanda.schoolexam.result.ui;

import javax.inject.Provider;

public final class SchoolExamScoreResultActivityViewModel_Factory implements Provider<SchoolExamScoreResultActivityViewModel> {
  public SchoolExamScoreResultActivityViewModel_Factory() {
  }

  @Override
  public final SchoolExamScoreResultActivityViewModel get() {
      throw null;
  }
}
