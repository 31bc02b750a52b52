/*
 * Tells whether the given, possibly null, user id is the current user by asking the view model.
 */
package com.tortario.qanda.community.ui.activity

internal class SetCurrentUserAction(private val activity: DetailFeedActivity) : (Int?) -> Boolean {

    override fun invoke(userId: Int?): Boolean {
        return activity.viewModel.isCurrentUser(userId)
    }
}
