/*
 * A final class that declares no fields, constructors or methods.
 */
package com.tortario.camera.ui.activity;

public final class CameraActivity_MembersInjector {
}
