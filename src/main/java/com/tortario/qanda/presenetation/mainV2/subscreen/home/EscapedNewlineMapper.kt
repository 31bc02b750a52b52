/*
 * Turns an event carrying a TextMessage into that message's text, with each literal backslash-n
 * pair replaced by a real newline. Null content or null text gives null.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home

import androidx.arch.core.util.Function

import com.tortario.common.model.message.TextMessage
import com.tortario.core.event.Event

class EscapedNewlineMapper<I, O> constructor() : Function<Event<*>, String?> {
    override fun apply(it: Event<*>): String? {
        val content = it.getContent()
        return (content as TextMessage?)?.text?.replace("\\n", "\n")
    }
}
