/*
 * Empty public class with no fields or methods.
 */
package com.tortario.qanda.problemsolving;

public class BR {
}
