/*
 * Declares Origin as a class with no members and only its implicit constructor.
 */
package app.origin

class Origin
