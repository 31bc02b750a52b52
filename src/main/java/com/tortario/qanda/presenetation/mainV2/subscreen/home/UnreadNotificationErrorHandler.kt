/*
 * Treats any error from the unread notification lookup as no unread notification by setting
 * hasUnreadNotification to false.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home

internal class UnreadNotificationErrorHandler constructor(
    private val viewModel: HomeFragmentViewModel,
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        viewModel.hasUnreadNotification.value = false
    }
}
