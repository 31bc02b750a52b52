/*
 * DaggerProvider implementation for the teacher review view model, with get() as its only member.
 */
package com.tortario.qanda.teacher.ui;

import providers.DaggerProvider;

public final class TeacherReviewViewModel_Factory implements DaggerProvider {
  @Override
  public final Object get() {
    throw null;
  }
}
