/*
 * Contract pairing a screen name with event parameters, user properties and a loggable flag.
 */
package com.tortario.qanda.log.screen

interface LogScreen {

    val screenName: ScreenName

    val eventParams: Array<out Pair<String, Any?>>

    val userProperties: Array<out Pair<String, Any?>>

    val isLoggable: Boolean
}
