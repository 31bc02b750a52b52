/*
 * Declares an empty public class with no fields or methods.
 */
package com.tortario.qanda.reviewnote;

public class BR {
}
