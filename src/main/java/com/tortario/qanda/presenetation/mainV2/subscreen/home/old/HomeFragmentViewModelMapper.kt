/*
 * Maps a Boolean from the view model to a derived Boolean chosen by kind.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.old

import b.app.base.tools.abtest.AbTest
import com.tortario.baseapp.tools.ab.AbTestUtil
import b.j.e.c0.j
import j1.c.a.c.a_2

class HomeFragmentViewModelMapper(private val kind: Int, private val target: Any) : a_2<Any?, Any?> {

	override fun apply(p0: Any?): Any? {
		return when (kind) {
			0 -> (target as HomeFragmentViewModel).transformSwitch(p0 as Boolean)
			// True only if the input is true, at least one question is counted and the toolbar
			// tooltip has not been shown.
			1 -> (p0 as Boolean)
				&& (target as HomeFragmentViewModel).localStore.getQuestionCount() >= 1
				&& !(target as HomeFragmentViewModel).localStore.isTooltipShow("tooltip_top_toolbar_question_mode")
			2 -> {
				var bool = false
				val b = p0 as Boolean
				// d() returning false or null both pass, so null counts as "no message".
				if ((target as HomeFragmentViewModel).getBottomSheetMessageUseCase().d() != true && b) {
					val abTestText = AbTestUtil.abTests["text_search_switch"]
					// A registered A/B variant's provider decides first; without one, j.d().c is
					// read with the same key.
					val enabled: Boolean = (abTestText as? AbTest.Variant)?.valueProvider?.invoke()
						?: j.d().c("text_search_switch")
					timber.log.Timber.d("AbTest | text_search_switch : $enabled")
					if (enabled) {
						bool = true
					}
				}
				bool
			}
			// Unlike kind 2, null from d() yields false here.
			3 -> !(p0 as Boolean) && (target as HomeFragmentViewModel).getBottomSheetMessageUseCase().d() == false
			else -> throw NullPointerException()
		}
	}
}
