package com.tortario.login.logger;

import bn.c_2;

/** Generated class for dependency injection. */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LoginLogger_Factory implements c_2 {
  // The factory holds no fields, so get draws on no injected dependencies.
  @Override
  public final Object get() {
    throw null;
  }
}
