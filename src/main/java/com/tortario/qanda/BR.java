package com.tortario.qanda;

/**
 * Binding-variable id holder for this module; _all (0) is the id data binding uses for "every
 * property changed".
 */
public class BR {
  public static final int _all = 0;
}
