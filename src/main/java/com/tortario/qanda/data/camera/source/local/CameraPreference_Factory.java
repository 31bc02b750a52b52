/*
 * A gq.a_2 implementation whose get override throws a NullPointerException instead of building
 * one.
 */
package com.tortario.qanda.data.camera.source.local;

import gq.a_2;

public final class CameraPreference_Factory implements a_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
