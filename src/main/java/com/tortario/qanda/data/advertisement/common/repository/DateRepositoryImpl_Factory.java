/*
 * Implements gq.a_2 so that each get call returns a newly built DateRepositoryImpl, with no
 * caching between calls. InstanceHolder's static block creates one factory when that class is
 * initialised.
 */
package com.tortario.qanda.data.advertisement.common.repository;

import gq.a_2;

public final class DateRepositoryImpl_Factory implements a_2 {
  @Override
  public final Object get() {
    return new DateRepositoryImpl();
  }

  public static final class InstanceHolder {
    static {
      new DateRepositoryImpl_Factory();
    }
  }
}
