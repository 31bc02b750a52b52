package com.tortario.qanda.reviewnote.home.ui

// Content type per index for the items of the LazyColumn in CardItem: reads items[index] and
// passes it to the captured lambda.
class IndexedItemContent(
    private val items: List<String>,
    private val itemContent: (Any?) -> Any?,
) : (Int) -> Any? {
    /**
     * An index outside 0 until items.size throws IndexOutOfBoundsException before itemContent
     * runs.
     */
    override fun invoke(index: Int): Any? = itemContent(items[index])
}
