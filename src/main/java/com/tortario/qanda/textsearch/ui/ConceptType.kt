package com.tortario.qanda.textsearch.ui

enum class ConceptType(val key: String) {
    VIDEO("VIDEO"), BOOK("BOOK")
}
