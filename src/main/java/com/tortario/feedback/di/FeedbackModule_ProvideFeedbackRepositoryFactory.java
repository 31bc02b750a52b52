/*
 * A DaggerProvider whose get() throws a NullPointerException instead of returning any value.
 */
package com.tortario.feedback.di;

import inject.DaggerProvider;

public final class FeedbackModule_ProvideFeedbackRepositoryFactory implements DaggerProvider {
  @Override
  public final Object get() {
    throw null;
  }
}
