/*
 * A DaggerProvider whose get() supplies no object and throws a NullPointerException on each call.
 */
package com.tortario.feedback.di;

import inject.DaggerProvider;

public final class FeedbackModule_ProvideFeedbackRestApiFactory implements DaggerProvider {
  @Override
  public final Object get() {
    throw null;
  }
}
