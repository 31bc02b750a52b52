package com.tortario.qanda.camera.di

/**
 * Holds no members, so this object provides nothing.
 */
object CameraModule
