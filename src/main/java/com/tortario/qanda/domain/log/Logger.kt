/*
 * A logging contract with separate methods for plain messages and for throwables.
 */
package com.tortario.qanda.domain.log

interface Logger {
    fun log(message: String)
    fun logError(throwable: Throwable)
}
