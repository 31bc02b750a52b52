/*
 * Implements gq.a_2; its get throws a NullPointerException and never returns a value.
 */
package com.tortario.qanda.data.camera.repository;

import gq.a_2;

public final class CameraLocalStoreRepositoryImpl_Factory implements a_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
