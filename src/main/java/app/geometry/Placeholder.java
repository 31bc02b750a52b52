/*
 * Declares an empty, subclassable public class with no fields or methods.
 */
package app.geometry;

public class Placeholder {
}
