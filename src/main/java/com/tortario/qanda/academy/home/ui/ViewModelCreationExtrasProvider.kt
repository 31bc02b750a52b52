/*
 * Resolves creation extras. The store owner from u0_2.a(owner) supplies its
 * defaultViewModelCreationExtras when it is an androidx.lifecycle.h_2; otherwise a_2.a_3.b is
 * returned.
 */
package com.tortario.qanda.academy.home.ui

import androidx.fragment.app.u0_2
import jq.h_2
import t5.a_2

class ViewModelCreationExtrasProvider(
    private val owner: h_2<*>
) : () -> a_2 {
    override fun invoke(): a_2 {
        val extrasProducer: (() -> a_2)? = null
        return extrasProducer?.invoke()
            ?: u0_2.a(owner).let { storeOwner ->
                (storeOwner as? androidx.lifecycle.h_2)?.defaultViewModelCreationExtras
            } ?: a_2.a_3.b
    }
}
