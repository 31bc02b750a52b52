/*
 * Supplies one value of any type, possibly null, through get.
 */
package app.provider

public interface ValueSupplier {
   public fun get(): Any?
}
