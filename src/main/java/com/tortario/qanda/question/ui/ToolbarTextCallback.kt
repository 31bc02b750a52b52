/*
 * Writes the given number as plain decimal text into the toolbar count view.
 */
package com.tortario.qanda.question.ui

import basebinding.ToolbarCountBinding

class ToolbarTextCallback(private val binding: ToolbarCountBinding): (Long) -> Unit {

    override fun invoke(time: Long) {
        binding.countText.text = time.toString()
    }
}
