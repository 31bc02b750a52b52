/*
 * Sets the holder's target as the d field of the given h_2.a_2, then calls its b.
 */
package com.tortario.scrapnote.ui.adapter

import b8.h_2

internal class CardSolutionImageViewHolderBind1(
    private val holder: CardSolutionImageViewHolder
) : (h_2.a_2) -> Unit {
    override fun invoke(load: h_2.a_2) {
        load.d = CardSolutionImageViewHolderTarget(holder)
        load.b()
    }

}
