/*
 * Declares an empty public class with no fields or methods.
 */
package com.tortario.scrapnote;

public class BR {
}
