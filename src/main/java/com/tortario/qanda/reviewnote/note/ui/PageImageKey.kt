/*
 * Shared function object that returns null for every input value.
 */
package com.tortario.qanda.reviewnote.note.ui

internal object PageImageKey : (Any?) -> Any? {
    override fun invoke(image: Any?): Any? = null
}
