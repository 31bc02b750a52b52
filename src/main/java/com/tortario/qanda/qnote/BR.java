/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.tortario.qanda.qnote;

public class BR {
}
