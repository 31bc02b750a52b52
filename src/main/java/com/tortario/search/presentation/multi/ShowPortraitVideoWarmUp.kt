/*
 * Callback that calls warmUpViewModel on the activity it was built with.
 */
package com.tortario.search.presentation.multi

private class ShowPortraitVideoWarmUp(private val activity: MultiSearchActivity) : Function0<Unit> {
    override fun invoke() {
        activity.warmUpViewModel()
    }
}
