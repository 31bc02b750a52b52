/*
 * Holds a genre summary row's views: a dotted line, the genre name, total and correct counts, and,
 * for each of the high, middle and low levels, a question count and a correct rate text. All are
 * found by id once while the constructor runs, after which the init block tags the root with this
 * binding. No variables or observed fields exist, so the binding hooks are empty.
 */
package com.tortario.punda.databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.tortario.punda.R

/** The data binding of item_genre_summary (QLearningCurriculumBodyAdapter, a genre's summary row), written from its callers: its views by id. */
class ItemGenreSummaryBinding(bindingComponent: DataBindingComponent?, root: View) : ViewDataBinding(bindingComponent, root, 0) {
    val viewDotLine: View = root.findViewById<View>(R.id.viewDotLine)!!
    val tvGenreName: TextView = root.findViewById<TextView>(R.id.tvGenreName)!!
    val tvTotalCount: TextView = root.findViewById<TextView>(R.id.tvTotalCount)!!
    val tvCorrectCount: TextView = root.findViewById<TextView>(R.id.tvCorrectCount)!!
    /**
     * High, middle and low each have one question-count and one correct-rate text, in that order.
     */
    val tvQuestionCountHigh: TextView = root.findViewById<TextView>(R.id.tvQuestionCountHigh)!!
    val tvCorrectRateHigh: TextView = root.findViewById<TextView>(R.id.tvCorrectRateHigh)!!
    val tvQuestionCountMiddle: TextView = root.findViewById<TextView>(R.id.tvQuestionCountMiddle)!!
    val tvCorrectRateMiddle: TextView = root.findViewById<TextView>(R.id.tvCorrectRateMiddle)!!
    val tvQuestionCountLow: TextView = root.findViewById<TextView>(R.id.tvQuestionCountLow)!!
    val tvCorrectRateLow: TextView = root.findViewById<TextView>(R.id.tvCorrectRateLow)!!

    init {
        setRootTag(root)
    }

    override fun invalidateAll() {}

    override fun hasPendingBindings(): Boolean = false

    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() {}
}
