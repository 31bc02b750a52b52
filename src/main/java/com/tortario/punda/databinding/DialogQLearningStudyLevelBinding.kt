/*
 * Holds the views of the study-level dialog: a genre title, three level rows (high, middle, low)
 * that each carry a container, a label, a count, a completion icon, a progress bar and a divider
 * line, and a confirm button. The views are looked up by id once during construction, then the
 * root is tagged with this binding. The three rows have the same set of fields, so a change made
 * to one level has a counterpart field for each of the others. No variables are bound and the
 * binding hooks do nothing.
 */
package com.tortario.punda.databinding

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.tortario.punda.R

/**
 * The data binding of dialog_qlearning_study_level (QLearningStudyLevelDialogFragment, the level choice), written from
 * the dialog: its views by id. It binds no variables, so it has nothing to execute.
 */
class DialogQLearningStudyLevelBinding(bindingComponent: DataBindingComponent?, root: View) : ViewDataBinding(bindingComponent, root, 0) {
    val tvGenre: TextView = root.findViewById<TextView>(R.id.tvGenre)!!
    val layoutHigh: View = root.findViewById<View>(R.id.layoutHigh)!!
    val tvHigh: TextView = root.findViewById<TextView>(R.id.tvHigh)!!
    val tvHighCount: TextView = root.findViewById<TextView>(R.id.tvHighCount)!!
    val ivHighGenreComplete: ImageView = root.findViewById<ImageView>(R.id.ivHighGenreComplete)!!
    val pbHigh: ProgressBar = root.findViewById<ProgressBar>(R.id.pbHigh)!!
    val bHighLine: View = root.findViewById<View>(R.id.bHighLine)!!
    val layoutMiddle: View = root.findViewById<View>(R.id.layoutMiddle)!!
    val tvMiddle: TextView = root.findViewById<TextView>(R.id.tvMiddle)!!
    val tvMiddleCount: TextView = root.findViewById<TextView>(R.id.tvMiddleCount)!!
    val ivNormalGenreComplete: ImageView = root.findViewById<ImageView>(R.id.ivNormalGenreComplete)!!
    val pbMiddle: ProgressBar = root.findViewById<ProgressBar>(R.id.pbMiddle)!!
    val bMiddleLine: View = root.findViewById<View>(R.id.bMiddleLine)!!
    val layoutLow: View = root.findViewById<View>(R.id.layoutLow)!!
    val tvLow: TextView = root.findViewById<TextView>(R.id.tvLow)!!
    val tvLowCount: TextView = root.findViewById<TextView>(R.id.tvLowCount)!!
    val ivEasyGenreComplete: ImageView = root.findViewById<ImageView>(R.id.ivEasyGenreComplete)!!
    val pbLow: ProgressBar = root.findViewById<ProgressBar>(R.id.pbLow)!!
    val bLowLine: View = root.findViewById<View>(R.id.bLowLine)!!
    /**
     * A lookup with !! throws NullPointerException if the dialog layout lacks the id, so every id
     * listed above must exist in dialog_qlearning_study_level.
     */
    val btnConfirm: TextView = root.findViewById<TextView>(R.id.btnConfirm)!!

    init {
        setRootTag(root)
    }

    override fun invalidateAll() {}

    override fun hasPendingBindings(): Boolean = false

    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() {}
}
