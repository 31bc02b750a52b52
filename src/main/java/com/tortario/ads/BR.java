/*
 * Declares an empty public class with no fields or methods.
 */
package com.tortario.ads;

public class BR {
}
