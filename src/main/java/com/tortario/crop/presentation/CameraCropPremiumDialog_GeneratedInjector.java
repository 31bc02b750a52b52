package com.tortario.crop.presentation;

/** Generated injector interface. */
public interface CameraCropPremiumDialog_GeneratedInjector {
  /** Injects dependencies into the given instance using member injection. */
  void inject(CameraCropPremiumDialog cameraCropPremiumDialog);
}
