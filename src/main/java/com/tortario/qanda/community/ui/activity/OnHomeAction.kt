/*
 * On destination 2131362552 shows the accept-induce dialog with forced finish; elsewhere defers to
 * the activity's back handling.
 */
package com.tortario.qanda.community.ui.activity

internal class OnHomeAction(private val activity: DetailFeedActivity) : () -> Unit {

    override fun invoke() {
        when (activity.getCurrentDestinationId()) {
            2131362552 -> activity.showAcceptInduceDialog(forceFinish = true)
            else -> activity.handleBack()
        }
    }

}
