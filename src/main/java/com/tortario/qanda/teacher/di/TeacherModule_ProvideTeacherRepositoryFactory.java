/*
 * DaggerProvider implementation for the teacher repository binding, with get() as its only member.
 */
package com.tortario.qanda.teacher.di;

import providers.DaggerProvider;

public final class TeacherModule_ProvideTeacherRepositoryFactory implements DaggerProvider {
  @Override
  public final Object get() {
    throw null;
  }
}
