/*
 * Callback that writes each remaining count it receives into the toolbar's count text; invoke only
 * forwards to showCount.
 */
package com.tortario.qanda.presenetation.question.v1

import toolbar.ToolbarBinding

class ToolbarCountListener(
    private val binding: ToolbarBinding
) : Function1<Long, Unit> {

    fun showCount(leftCount: Long) {
        binding.countText.text = leftCount.toString()
    }

    override fun invoke(p1: Long) {
        showCount(p1)
    }
}
