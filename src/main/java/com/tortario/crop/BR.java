/*
 * Declares an empty public class in this package with no members.
 */
package com.tortario.crop;

public class BR {
}
