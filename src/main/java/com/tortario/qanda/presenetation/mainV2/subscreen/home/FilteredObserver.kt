/*
 * Forwards a Boolean to target.l only when it passes the filter picked by kind: kinds 3 and 9 pass
 * false, the other listed kinds pass true.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home

import f1.t.v
import f1.t.y

class FilteredObserver(val kind: Int, val target: v<Any>) : y<Any> {
    /**
     * A kind outside 0 to 11 throws NullPointerException, and a non-Boolean value throws
     * ClassCastException.
     */
    override fun d(t: Any?) {
        when (kind) {
            0, 1, 4, 5, 6, 7, 10, 11 ->
                if ((t as Boolean)) {
                    target.l(t)
                }
            2, 8 -> if (t as Boolean) {
                target.l(t)
            }
            3, 9 -> if (!(t as Boolean)) {
                target.l(t)
            }
            else -> throw NullPointerException()
        }
    }
}
