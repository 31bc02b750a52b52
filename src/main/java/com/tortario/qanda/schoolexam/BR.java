/*
 * An empty public class in this package, with no fields or methods.
 */
package com.tortario.qanda.schoolexam;

public class BR {}
