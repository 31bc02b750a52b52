package com.tortario.qanda.textsearch.ui

interface TextSearchActivityListener {
    fun onSearchSubmitted()
    fun onSearchCleared()
}
