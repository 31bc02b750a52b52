package com.tortario.qanda.mainV2.routine;

/**
 * Declares the single method inject calls, passing it the fragment.
 */
public interface RoutineFragment_GeneratedInjector {
  void injectRoutineFragment(RoutineFragment routineFragment);
}
