package com.tortario.dday.presentation;

/**
 * Like the other injectors here, the inject method takes the activity instance.
 */
public interface DdayDetailActivity_GeneratedInjector {
  void injectDdayDetailActivity(DdayDetailActivity ddayDetailActivity);
}
