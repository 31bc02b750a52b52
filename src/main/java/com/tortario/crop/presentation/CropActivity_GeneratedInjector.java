package com.tortario.crop.presentation;

/**
 * Declares the one inject method that Hilt_CropActivity calls on its generated component.
 */
public interface CropActivity_GeneratedInjector {
    void inject(CropActivity cropActivity);
}
