/*
 * Public non-final class with no members beyond the implicit constructor.
 */
package com.tortario.qanda.community;

public class BR {
}
