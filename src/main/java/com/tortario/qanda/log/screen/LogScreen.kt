package com.tortario.qanda.log.screen

/**
 * Supplies the screen name, event parameters and user properties used for logging.
 */
interface LogScreen {

    fun getScreenName(): ScreenName

    fun getEventParams(): Array<out Pair<String, Any>>

    fun getUserProperties(): Array<out Pair<String, Any>>

    fun isLoggable(): Boolean
}
