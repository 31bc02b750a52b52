package com.tortario.scanner.data.repository;

import gq.a_2;

public final class ScannerRepositoryImpl_Factory implements a_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
