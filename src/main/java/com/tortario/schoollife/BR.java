package com.tortario.schoollife;

/**
 * A data binding class.
 */
public class BR {
}
