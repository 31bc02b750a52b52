/*
 * Two content kinds a channel list pages; key repeats each constant's name.
 */
package com.tortario.qanda.presenetation.textsearch

enum class ConceptType(val key: String) {
    VIDEO("VIDEO"), BOOK("BOOK")
}
