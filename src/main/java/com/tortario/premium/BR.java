/*
 * An empty BR class; it declares no binding variable ids.
 */
package com.tortario.premium;

public class BR {
}
