/*
 * Declares an empty class with no binding ID fields.
 */
package com.tortario.videoexplanation;

public class BR {
}
