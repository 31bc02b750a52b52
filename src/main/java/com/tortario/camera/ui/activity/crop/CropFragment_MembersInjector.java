/*
 * Declares an empty final class with no members or behavior.
 */
package com.tortario.camera.ui.activity.crop;

public final class CropFragment_MembersInjector {
}
