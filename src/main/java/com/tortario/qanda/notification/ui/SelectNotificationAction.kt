/*
 * Function object used as a read callback. When it is invoked, it posts Select with the stored
 * notification data to the view model's readActionLiveData.
 */
package com.tortario.qanda.notification.ui

import com.tortario.qanda.baseapp.util.setLiveDataValue
import com.tortario.qanda.domain.notification.model.NotificationData
import com.tortario.qanda.notification.model.ReadActionType

class SelectNotificationAction(
    private val viewModel: NotificationViewModel,
    private val notificationData: NotificationData
) : () -> Unit {
    override fun invoke() {
        viewModel.readActionLiveData.setLiveDataValue(
            ReadActionType.Select(notificationData)
        )
    }
}
