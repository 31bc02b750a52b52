package com.tortario.camera.ui.activity.camera;

/**
 * Declares an empty final class with no fields or methods at all.
 */
public final class CameraFragment_MembersInjector {
}
