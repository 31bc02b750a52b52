/*
 * Runs an action on click unless less than 200 ms have passed since the last accepted click, timed
 * through a LongRef the caller supplies.
 */
package com.tortario.qanda.problemsolving.answer

import android.view.View
import kotlin.jvm.internal.Ref

class SingleClickListener(
	private val lastClickTime: Ref.LongRef,
	private val action: (it: Unit) -> Unit
) : View.OnClickListener {

	private val debounceMillis = 200L

	override fun onClick(v: View) {
		val now = System.currentTimeMillis()
		if (now - lastClickTime.element >= debounceMillis) {
			action.invoke(Unit)
			lastClickTime.element = now
		}
	}
}
