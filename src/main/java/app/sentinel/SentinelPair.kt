/*
 * Holds two values and uses the Unset object to mark an absent slot, so null can still be a real
 * value; has-checks compare by identity, and with-methods return new pairs.
 */
package app.sentinel

import app.checks.Unset

public class SentinelPair(public val first: Any?, public val second: Any?) {
  
  /**
   * The no-argument form leaves both slots Unset, and the one-argument form leaves only the
   * second.
   */
  public constructor() : this(Unset, Unset)
  public constructor(first: Any?) : this(first, Unset)
  
  public fun hasSecond(): Boolean = second !== Unset
  public fun hasFirst(): Boolean = first !== Unset
  
  public fun withSecond(second: Any?): SentinelPair = SentinelPair(first, second)
  public fun withFirst(first: Any?): SentinelPair = SentinelPair(first, second)
}
