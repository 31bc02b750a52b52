/*
 * Casts the fragment from the wrapped provider to a0_2 on each call.
 */
package com.tortario.qanda.englishTranslateV3.ui

import r5.a0_2

class ViewModelStoreOwnerProvider(
    private val provider: FragmentOwnerProvider
): () -> a0_2 {
    override fun invoke(): a0_2 {
        return provider.invoke() as a0_2
    }
}
