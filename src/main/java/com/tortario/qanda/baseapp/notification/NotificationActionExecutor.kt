/*
 * Contract for publishing integer notification action codes to observers.
 */
package com.tortario.qanda.baseapp.notification

import kotlinx.coroutines.flow.SharedFlow

interface NotificationActionExecutor {

    val actionFlow: SharedFlow<Int>

    fun emitAction(actionOptions: Int)
}
