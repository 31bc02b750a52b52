/*
 * A public class in this package with no fields or methods.
 */
package com.tortario.camera;

public class BR {
}
