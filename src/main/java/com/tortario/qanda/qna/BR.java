/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.tortario.qanda.qna;

public class BR {
}
