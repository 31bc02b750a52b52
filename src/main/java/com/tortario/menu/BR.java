/*
 * An empty public class that declares no fields, methods or constructors.
 */
package com.tortario.menu;

public class BR {
}
