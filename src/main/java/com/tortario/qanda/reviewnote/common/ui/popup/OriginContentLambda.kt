/*
 * Adapts OriginContent to a (Composer, Int) function: text, callback and flags pass through
 * unchanged, while changed gets bit 1 set and then goes through g_2.K.
 */
package com.tortario.qanda.reviewnote.common.ui.popup

import androidx.compose.runtime.Composer
import d6.g_2

internal class OriginContentLambda(
    private val text: String,
    private val onValueChange: Function1<String, Unit>,
    private val changed: Int,
    private val flags: Int,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, unused: Int) {
        OriginContent(text, onValueChange, composer, g_2.K(changed or 0x1), flags)
    }
}
