package com.tortario.qanda.reviewnote.home.ui

// Key lambda for the items of the LazyColumn in CardItem; its body only throws.
class ThrowingItemType protected constructor() : (Int) -> Any? {
    /**
     * Every call throws NullPointerException, whatever the index.
     */
    override fun invoke(index: Int): Any? = throw NullPointerException()
}
