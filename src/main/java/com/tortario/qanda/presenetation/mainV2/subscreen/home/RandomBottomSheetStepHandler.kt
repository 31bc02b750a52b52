/*
 * Applies a bottom sheet step: may show a one-time concept search tooltip on the FAB, then sets
 * the step to "C" when the YouTube tab rules pass, else the step's own value or "A".
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.tortario.punda.R

import core.app.common.event.Event
import core.app.home.model.message.BottomSheetStep
import core.app.home.model.message.TooltipMessage

class RandomBottomSheetStepHandler(private val model: HomeFragmentViewModel) : (BottomSheetStep) -> Unit {

    override fun invoke(it: BottomSheetStep) {
        val localStore = model.localStore
        // The tooltip shows once, because the first-time flag defaults to true and is cleared
        // right after showing.
        if (localStore.prefs.getBoolean("sub_menu_concept_search_first", true) &&
            localStore.isSubMenuAvailable() && localStore.isSubMenuAvailable() &&
            it.hasConceptSearch()
        ) {
            model._homeFabItem.l(Event(TooltipMessage("\uD83D\uDC47궁금한 개념이 있을 땐?")))
            localStore.putBoolean("sub_menu_concept_search_first", false)
        }

        // The YouTube tab step needs the remote config flag, the shown-time check and fewer than three shows.
        val youtubeStore = model.youtubeHomeTabUseCase.localStore
        val isYoutubeTabShowing =
            FirebaseRemoteConfig.getInstance().getBoolean("is_youtube_home_tab_" + youtubeStore.configKeySuffix()) &&
                R.style.isDaysPassed(youtubeStore.prefs.getLong("youtube_home_tab_shown_time", 0L), 1L) &&
                youtubeStore.youtubeHomeTabShownCount() < 3

        // For example, a step without a value sets "A" when the YouTube check fails; a passing
        // check sets "C" whatever the step holds.
        model.setBottomSheetStep(
            if (isYoutubeTabShowing) "C"
            else it.step() ?: "A"
        )
    }
}
