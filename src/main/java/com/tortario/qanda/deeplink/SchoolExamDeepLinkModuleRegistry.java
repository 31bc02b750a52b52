package com.tortario.qanda.deeplink;

import t8.a_2;

import u8.c_2;

public final class SchoolExamDeepLinkModuleRegistry extends a_2 {

  public SchoolExamDeepLinkModuleRegistry() {
    super(
        c_2.a(new String[] {"",}),
        new String[] {}
      );
  }
}
