package com.tortario.qanda.data.chat.source.remote.websocket.adapter

import java.lang.reflect.Type
import lo.l_2
import qt.CoroutineScope
import tt.Flow
import uo.c_2

internal class CoroutineStreamAdapterFactory(
    private val scope: CoroutineScope
) : l_2.a_2 {
    override fun a(type: Type): l_2<Any, Any> {
        // Only types that c_2.a maps to Flow get an adapter; anything else throws
        // IllegalArgumentException.
        return when (c_2.a(type)) {
            Flow::class.java -> FlowStreamAdapter(scope)
            else -> throw IllegalArgumentException("$type is not supported by this StreamAdapterFactory")
        }
    }
}
