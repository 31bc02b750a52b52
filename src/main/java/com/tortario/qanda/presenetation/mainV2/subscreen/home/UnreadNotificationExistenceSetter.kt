/*
 * Copies the given unread notification flag, true or false, straight into the view model's
 * hasUnreadNotification.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home

internal class UnreadNotificationExistenceSetter constructor(
    private val viewModel: HomeFragmentViewModel,
) : (Boolean) -> Unit {
    override fun invoke(exists: Boolean) {
        viewModel.hasUnreadNotification.value = exists
    }
}
