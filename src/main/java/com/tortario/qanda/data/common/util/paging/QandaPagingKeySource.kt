/*
 * Maps page numbers to paging keys in a caller-supplied map and finds a key's neighbouring page
 * numbers by reverse lookup.
 */
package com.tortario.qanda.data.common.util.paging

class QandaPagingKeySource<T>(val keyStore: HashMap<Int, T>) {

    fun getKey(key: Int?): T? = key.let { keyStore[key] }

    fun putKey(page: Int, key: T) {
        keyStore[page] = key
    }

    fun nextPage(key: T?) = findPage(key)?.let { it + 1 }
    fun findPage(key: T?) = if (key == null) null else kotlin.runCatching {
        // first() throws when no page holds the key, and runCatching turns that into null.
        keyStore.filterValues { it == key }.keys.first()
    }.getOrNull()

    fun prevPage(key: T?) = findPage(key)?.let { it - 1 }
}
