package com.tortario.qanda.reviewnote.home.ui

// Maps a lazy list index to the content type of the item at that position.
private fun <T> item(items: List<T>, contentType: (T) -> Any?): (Int) -> Any? = { index -> contentType(items[index]) }
