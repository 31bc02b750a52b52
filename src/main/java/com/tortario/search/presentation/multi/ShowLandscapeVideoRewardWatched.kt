/*
 * Callback holding the activity and calling its handleRewardAdWatched each time it is invoked.
 */
package com.tortario.search.presentation.multi

private class ShowLandscapeVideoRewardWatched(private val activity: MultiSearchActivity) : Function0<Unit> {
    override fun invoke() {
        activity.handleRewardAdWatched()
    }
}
