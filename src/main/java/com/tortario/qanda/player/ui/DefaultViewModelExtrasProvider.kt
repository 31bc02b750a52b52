package com.tortario.qanda.player.ui

import tasks.f_2
import t5.a_2

/**
 * Returns the owner's default creation extras whenever the producer is absent or yields null.
 */
class DefaultViewModelExtrasProvider(
    private val owner: f_2,
) : () -> a_2 {

    // No custom extras producer is supplied, so the owner's defaults are used.
    private val extrasProducer: (() -> a_2?)? = null

    override fun invoke(): a_2 {
        return extrasProducer?.invoke() ?: owner.defaultViewModelCreationExtras
    }
}
