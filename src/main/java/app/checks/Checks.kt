/*
 * Provides a single check function that takes a Boolean condition and returns Unit.
 */
package app.checks

public object Checks {
   
   public fun check(expr: Boolean): Unit {
  
   }
   
}
