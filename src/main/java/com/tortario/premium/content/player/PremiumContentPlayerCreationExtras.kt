package com.tortario.premium.content.player

import tasks.f_2
import t5.a_2

internal class PremiumContentPlayerCreationExtras(
    private val owner: f_2
) : () -> a_2 {
    /**
     * This is always null, so invoke always returns the owner's default extras.
     */
    private val extrasProducer: (() -> a_2)? = null

    // Falls back to the owner's default extras when no producer gives any.
    override fun invoke(): a_2 {
        return extrasProducer?.invoke() ?: owner.defaultViewModelCreationExtras
    }
}
