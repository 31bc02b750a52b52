/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.tortario.timer;

public class BR {
}
