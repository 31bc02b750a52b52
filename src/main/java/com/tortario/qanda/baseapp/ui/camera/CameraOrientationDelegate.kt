/*
 * Interface for camera orientation handling, declaring no members.
 */
package com.tortario.qanda.baseapp.ui.camera

interface CameraOrientationDelegate
