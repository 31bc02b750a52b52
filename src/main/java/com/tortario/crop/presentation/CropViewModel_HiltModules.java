package com.tortario.crop.presentation;

/**
 * Groups two empty nested module holders for this view model, one abstract and one final.
 */
public final class CropViewModel_HiltModules {

    public abstract static class BindsModule {
    }

    public static final class KeyModule {
    }
}
