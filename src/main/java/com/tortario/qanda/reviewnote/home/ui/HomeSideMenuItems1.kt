package com.tortario.qanda.reviewnote.home.ui

// Maps a lazy list index to the key of the item at that position.
private fun <T> item(items: List<T>, key: (T) -> Any?): (Int) -> Any? = { index -> key(items[index]) }
