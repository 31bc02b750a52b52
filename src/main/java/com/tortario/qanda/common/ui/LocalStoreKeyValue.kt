/*
 * Holds one local store entry, where the runtime type of value picks its editor.
 */
package com.tortario.qanda.common.ui

data class LocalStoreKeyValue(
    var key: String,
    var value: Any
)
