/*
 * Empty public class with no fields or methods, declared only by name.
 */
package com.tortario.qanda.baseapp;

public class BR {
}
