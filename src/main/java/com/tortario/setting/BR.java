/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.tortario.setting;

public class BR {
}
