/*
 * Holds a mutable integer orientation and float rotation, both starting at zero.
 */
package com.tortario.qanda.baseapp.ui.camera

class CameraOrientationDelegateImpl : CameraOrientationDelegate {
    var orientation = 0
    var rotation = 0f
}
