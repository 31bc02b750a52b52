/*
 * Shows a fixed toast on the given terminate activity when run as a no-argument callback.
 */
package com.tortario.qanda.presenetation.profile

import common.app.base.util.ActivityUtils

class AlreadyCompletedAction(private val activity: MemberShipTerminateActivity) : () -> Unit {
    override fun invoke() {
        ActivityUtils.showToast(activity, "이미 해지가 완료 되었습니다.")
    }
}
