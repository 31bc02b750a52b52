/*
 * Declares an empty public class; it has no declared fields or methods.
 */
package app.net;

public class ApiClient {
}
