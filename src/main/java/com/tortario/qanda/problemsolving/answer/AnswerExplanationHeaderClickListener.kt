/*
 * Debounces clicks on the header's wrong-question checkbox and passes its state to a callback as a
 * filter string: "true" when checked, an empty string when not.
 */
package com.tortario.qanda.problemsolving.answer

import android.view.View
import kotlin.jvm.internal.Ref

class AnswerExplanationHeaderClickListener(
    private val lastClickTimeRef: Ref.LongRef,
    private val holder: AnswerExplanationListAdapter.AnswerExplanationHeaderViewHolder,
    private val callback: (String) -> Unit
) : View.OnClickListener {

    private val debounceIntervalMillis = 200L

    override fun onClick(view: View) {
        val currentTimeMillis = System.currentTimeMillis()
        // A click within 200 ms of the last accepted one is dropped; the LongRef starts at 0, so
        // the first click passes.
        if (currentTimeMillis - lastClickTimeRef.element >= debounceIntervalMillis) {
            val isChecked = if (holder.binding.checkWrongQuestion.isChecked) "true" else ""
            callback.invoke(isChecked)
            lastClickTimeRef.element = currentTimeMillis
        }
    }
}
