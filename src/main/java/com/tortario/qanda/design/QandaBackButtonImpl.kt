/*
 * Restart scope that calls QandaBackButton again with the stored content. Defaults are passed
 * unchanged, and the changed word gets its lowest bit set and goes through updateChangedFlags.
 */
package com.tortario.qanda.design

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/** Restart scope of [QandaBackButton]. */
internal class QandaBackButtonImpl(
    val changed: Int,
    val defaults: Int,
    val content: (Composer, Int) -> Unit,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, ignored: Int) {
        val content = this.content
        QandaBackButton(updateChangedFlags(changed or 0x00000001), defaults, composer, content)
    }
}
