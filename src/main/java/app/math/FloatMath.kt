/*
 * Rounds a Float up and converts it to Int, so 2.1f gives 3.
 */
package app.math

import kotlin.math.ceil

public object FloatMath {
   
   public fun ceilToInt(f: Float): Int = ceil(f).toInt()
}
