/*
 * Declares an instantiable class Payload with no fields or methods.
 */
package app.model;

public class Payload {
}
