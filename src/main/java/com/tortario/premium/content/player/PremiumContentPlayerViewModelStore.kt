/*
 * Returns the owner's view model store, read from the owner on each invocation.
 */
package com.tortario.premium.content.player

import tasks.f_2
import r5.z_2

internal class PremiumContentPlayerViewModelStore(
    private val owner: f_2
) : () -> z_2 {
    override fun invoke(): z_2 {
        return owner.viewModelStore
    }
}
