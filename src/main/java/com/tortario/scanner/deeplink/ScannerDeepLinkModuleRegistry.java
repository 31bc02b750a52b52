package com.tortario.scanner.deeplink;

import t8.a_2;

import u8.c_2;

public final class ScannerDeepLinkModuleRegistry extends a_2 {
  public ScannerDeepLinkModuleRegistry() {
    super(c_2.a(new String[]{""}), new String[0]);
  }
}
