/*
 * Returns its input unchanged. A null input throws NullPointerException.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home

import androidx.arch.core.util.Function

class NonNullMapper<I, O> constructor() : Function<I, O> {
    override fun apply(it: I): O {
        return it!! as O
    }
}
