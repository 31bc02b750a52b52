/*
 * Turns a group's index-and-checked callback into a color callback by picking the color at that
 * index.
 */
package com.tortario.qanda.schoolexam.drawing.view.toolbox

internal class DrawingToolboxPaletteColorListener(
    private val onColorSelected: (Int) -> Unit,
    private val colors: List<Int>
) : (Int, Boolean) -> Unit {
    override fun invoke(index: Int, checked: Boolean) {
        // An index outside colors throws; checked is ignored.
        val color = colors[index]
        onColorSelected(color)
    }
}
