package com.tortario.qanda.deeplink;

import t8.a_2;

import u8.c_2;

public final class LoginDeepLinkModuleRegistry extends a_2 {

  public LoginDeepLinkModuleRegistry() {
    super(
        c_2.a(new String[] {"",}),
        new String[] {}
      );
  }
}
