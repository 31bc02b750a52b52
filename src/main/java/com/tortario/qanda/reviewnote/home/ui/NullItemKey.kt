package com.tortario.qanda.reviewnote.home.ui

// Default content type for the items of the LazyColumn in CardItem: always null.
object NullItemKey : (Any?) -> Any? {
    /**
     * Returns null for every item, null included.
     */
    override fun invoke(item: Any?): Any? = null
}
