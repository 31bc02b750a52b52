/*
 * Declares a Dagger Factory whose get method is typed to return SchoolExamViewModel.
 */
package com.tortario.qanda.school_exam;

import dagger.internal.Factory;

public final class SchoolExamViewModel_Factory implements Factory<SchoolExamViewModel> {
  @Override
  public final SchoolExamViewModel get() {
    throw null;
  }
}
