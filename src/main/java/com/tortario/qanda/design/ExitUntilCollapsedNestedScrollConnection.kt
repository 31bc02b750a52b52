/*
 * Implements a_2 by passing c and e to the inherited implementations; c then throws when
 * available.c is non-zero, and a and d throw on every call.
 */
package com.tortario.qanda.design

import v2.l_2
import x1.a_2

class ExitUntilCollapsedNestedScrollConnection(): a_2 {
    override suspend fun c(consumed: l_2, available: l_2): l_2 {
        // The inherited result is computed before the checks, so super.c still runs when the call
        // then throws.
        val ret = super.c(consumed, available)
        // A non-zero velocity component is not handled and throws.
        if (available.c < 0f) {
            throw NullPointerException()
        }
        if (available.c > 0f) {
            throw NullPointerException()
        }
        return ret
    }

    override suspend fun e(available: l_2): l_2 {
        return super.e(available)
    }

    override fun a(first: l_2, second: l_2, source: Int): l_2 {
        throw NullPointerException()
    }

    override fun d(consumed: l_2, source: Int): l_2 {
        throw NullPointerException()
    }
}
