package com.tortario.crop.presentation;

/** Generated injector interface. */
public interface CropDeletionBottomSheetFragment_GeneratedInjector {
  /** Injects dependencies into the given instance using member injection. */
  void inject(CropDeletionBottomSheetFragment cropDeletionBottomSheetFragment);
}
