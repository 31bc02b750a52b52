/*
 * Lets Scarlet service methods return Flow by handing out a FlowStreamAdapter bound to the
 * factory's scope. The collection coroutines of adapted streams run in that scope.
 */
package com.tortario.qanda.data.chat.source.remote.websocket.adapter

import java.lang.reflect.Type
import com.tinder.scarlet.StreamAdapter
import com.tinder.scarlet.utils.getRawType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal class CoroutineStreamAdapterFactory(
    private val scope: CoroutineScope
) : StreamAdapter.Factory {
    override fun create(type: Type): StreamAdapter<Any, Any> {
        // Only types that getRawType maps to Flow get an adapter; anything else throws
        // IllegalArgumentException.
        return when (type.getRawType()) {
            // A fresh adapter is built on each call, but every one shares the same scope.
            Flow::class.java -> FlowStreamAdapter(scope)
            else -> throw IllegalArgumentException("$type is not supported by this StreamAdapterFactory")
        }
    }
}
