/*
 * Empty public class in the academy package, with no fields declared.
 */
package com.tortario.qanda.academy;

public class BR {
}
