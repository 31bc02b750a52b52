/*
 * Contract for storing string pairs, reading one value back, and clearing all.
 */
package com.tortario.qanda.data.account.source.local

interface MeEnvironment {
    fun put(key: String, value: String)
    fun get(): String?
    fun clear()
}
