/*
 * When invoked, shows the activity's loading dialog and then starts the unsubscribe request. The
 * result goes to success and error handlers bound to the same activity.
 */
package com.tortario.qanda.presenetation.profile

import common.app.main.presentation.profile.ErrorHandler
import common.app.main.presentation.profile.SuccessHandler

class UnsubscribeAction(private val activity: MemberShipTerminateActivity) : () -> Unit {
    override fun invoke() {
        activity.showLoadingDialog()
        activity.shopRepository.unSubscribeIamPortMembership()
            .subscribe(SuccessHandler(activity), ErrorHandler(activity))
    }

}
