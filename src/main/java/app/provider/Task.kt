/*
 * Declares one operation, execute, which takes no arguments and returns nothing.
 */
package app.provider

public interface Task {
   public fun execute()
}
