/*
 * Provider class implementing DaggerProvider with one get override and no state.
 */
package com.tortario.qanda.mainV2.mainFeed.teacherContent.di;

import provider.DaggerProvider;

public final class TeacherContentModule_ProvideTeacherContentRepositoryFactory implements DaggerProvider {
  @Override
  public final Object get() {
    throw null;
  }
}
