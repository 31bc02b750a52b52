/*
 * Declares a Dagger Factory whose get method is typed to return SchoolExamDownloader.
 */
package com.tortario.qanda.school_exam;

import dagger.internal.Factory;

public final class SchoolExamDownloader_Factory implements Factory<SchoolExamDownloader> {
  @Override
  public final SchoolExamDownloader get() {
    throw null;
  }
}
