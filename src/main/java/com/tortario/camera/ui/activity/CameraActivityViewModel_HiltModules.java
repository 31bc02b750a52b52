/*
 * Holds two empty nested classes, one abstract and one final.
 */
package com.tortario.camera.ui.activity;

public final class CameraActivityViewModel_HiltModules {

    public static abstract class BindsModule {
    }

    public static final class KeyModule {
    }
}
