/*
 * Declares the class BR in this package with no members.
 */
package com.tortario.search;

public class BR {
}
