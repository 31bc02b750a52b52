package com.tortario.dday.presentation;

/**
 * Unlike the other injectors here, the inject method takes no activity instance.
 */
public interface DdayDetailActivity_GeneratedInjector {
  void injectDdayDetailActivity();
}
