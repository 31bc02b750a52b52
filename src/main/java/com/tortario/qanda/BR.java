package com.tortario.qanda;

/**
 * Binding-variable id holder for this module; it declares no ids itself.
 */
public class BR {
}
