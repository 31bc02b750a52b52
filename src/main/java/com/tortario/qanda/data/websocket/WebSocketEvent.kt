/*
 * Abstract callbacks for socket messages of type T, for closing and for failure. The private
 * constructor allows only subclasses nested inside the class.
 */
package com.tortario.qanda.data.websocket

import java.lang.reflect.Type

abstract class WebSocketEvent<T> private constructor() {
    abstract val type: Type
    abstract fun onMessage(msg: T)
    abstract fun onClosing(code: Int, reason: String)
    abstract fun onFailure(t: Throwable)
}
