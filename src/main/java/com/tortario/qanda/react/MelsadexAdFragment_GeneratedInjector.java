package com.tortario.qanda.react;

/**
 * Hilt_MelsadexAdFragment casts the value returned by X() to this type in order to inject itself.
 */
public interface MelsadexAdFragment_GeneratedInjector {
  void inject(MelsadexAdFragment melsadexAdFragment);
}
