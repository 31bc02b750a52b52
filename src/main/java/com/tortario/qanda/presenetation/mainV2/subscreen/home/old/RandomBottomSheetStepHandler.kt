/*
 * Chooses and emits the home bottom sheet step for a random step info, and may first post a
 * one-time concept search message. The step becomes "C" when the YouTube home tab is available,
 * otherwise the info's step, or "A" when it has none.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.old

import b.app.base.event.Event2
import b.app.main.model.home.RandomStepInfo
import b.app.main.model.home.TextHolder
import b.app.util.DateFormatter
import b.j.e.c0.j

class RandomBottomSheetStepHandler(private val model: HomeFragmentViewModel) : (RandomStepInfo) -> Unit {

	override fun invoke(p1: RandomStepInfo) {
		// The preference defaults to true, so this branch can run before the flag has ever been
		// stored.
		if (model.localStore.sharedPreferences.getBoolean("sub_menu_concept_search_first", true)
			&& model.localStore.isSubMenuEnabled()
			&& model.localStore.isSubMenuEnabled()
			&& p1.isEligible()
		) {
			model.bottomSheetMessage.l(Event2(TextHolder("👇궁금한 개념이 있을 땐?")))
			// Clearing the flag keeps the concept search message from showing again.
			model.localStore.putBoolean("sub_menu_concept_search_first", false)
		}

		val youtubeHomeTabUseCase = model.youtubeHomeTabUseCase
		// Requires the suffixed config flag, at least one day since the last display (stored time
		// 0 when never shown) and fewer than 3 displays so far.
		val isAvailableYoutubeTab = j.d().c("is_youtube_home_tab_" + youtubeHomeTabUseCase.localStore.getConfigSuffix())
			&& DateFormatter.hasDaysPassed(
				youtubeHomeTabUseCase.localStore.sharedPreferences.getLong("youtube_home_tab_shown_time", 0L),
				1L
			)
			&& youtubeHomeTabUseCase.localStore.getYoutubeHomeTabShownCount() < 3

		// For example, with a shown count of 2 and a day passed, "C" overrides whatever step the
		// info carries.
		val step = when {
			isAvailableYoutubeTab -> "C"
			else -> p1.getStep() ?: "A"
		}

		model.emitStep(step)
	}
}
