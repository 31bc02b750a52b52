/*
 * Maps an index to itemContent applied to the image at items[index].
 */
package com.tortario.qanda.reviewnote.note.ui

internal class PageImageItems(
    private val items: List<String>,
    private val itemContent: (Any?) -> Any?,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = itemContent(items[index])
}
