/*
 * An empty BR class; it declares no binding variable ids.
 */
package com.tortario.notification;

public class BR {
}
