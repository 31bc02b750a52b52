/*
 * Looks up every view of the first-study dialog once, at construction: a close button and guide
 * text, three level blocks, a mode section with two choices, and a start button. Each lookup is
 * forced non-null, so any missing id makes the constructor throw NullPointerException. The data
 * binding hooks below are all empty or return false, so pending-binding checks and rebinding never
 * change the views.
 */
package com.tortario.punda.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.airbnb.lottie.LottieAnimationView
import com.tortario.punda.R

/**
 * The data binding of q_learning_first_mode_dialog (QLearningFirstModeDialogFragment, a genre's first study: its level
 * and mode), written from the dialog: its views by id. It binds no variables, so it has nothing to execute.
 */
class QLearningFirstModeDialogBinding(bindingComponent: DataBindingComponent?, root: View) : ViewDataBinding(bindingComponent, root, 0) {
    val btnClose: View = root.findViewById<View>(R.id.btnClose)!!
    val tvGuide: TextView = root.findViewById<TextView>(R.id.tvGuide)!!
    /**
     * The high, middle and low blocks repeat one shape: a container, a label, a count text, a
     * completion image and a Lottie line. Their completion images are named ivHighGenreComplete,
     * ivNormalGenreComplete and ivEasyGenreComplete, so the last two do not follow the block
     * names.
     */
    val layoutHigh: View = root.findViewById<View>(R.id.layoutHigh)!!
    val tvHigh: TextView = root.findViewById<TextView>(R.id.tvHigh)!!
    val tvHighCount: TextView = root.findViewById<TextView>(R.id.tvHighCount)!!
    val ivHighGenreComplete: ImageView = root.findViewById<ImageView>(R.id.ivHighGenreComplete)!!
    val bHighLine: LottieAnimationView = root.findViewById<LottieAnimationView>(R.id.bHighLine)!!
    val layoutMiddle: View = root.findViewById<View>(R.id.layoutMiddle)!!
    val tvMiddle: TextView = root.findViewById<TextView>(R.id.tvMiddle)!!
    val tvMiddleCount: TextView = root.findViewById<TextView>(R.id.tvMiddleCount)!!
    val ivNormalGenreComplete: ImageView = root.findViewById<ImageView>(R.id.ivNormalGenreComplete)!!
    val bMiddleLine: LottieAnimationView = root.findViewById<LottieAnimationView>(R.id.bMiddleLine)!!
    val layoutLow: View = root.findViewById<View>(R.id.layoutLow)!!
    val tvLow: TextView = root.findViewById<TextView>(R.id.tvLow)!!
    val tvLowCount: TextView = root.findViewById<TextView>(R.id.tvLowCount)!!
    val ivEasyGenreComplete: ImageView = root.findViewById<ImageView>(R.id.ivEasyGenreComplete)!!
    val bLowLine: LottieAnimationView = root.findViewById<LottieAnimationView>(R.id.bLowLine)!!
    /**
     * The mode section has a title and a container for the choice. It then offers single and
     * multiple options, each with an outer layout, a background and an icon.
     */
    val tvModeTitle: View = root.findViewById<View>(R.id.tvModeTitle)!!
    val layoutModeSelect: View = root.findViewById<View>(R.id.layoutModeSelect)!!
    val layoutSingle: View = root.findViewById<View>(R.id.layoutSingle)!!
    val layoutSingleBackground: View = root.findViewById<View>(R.id.layoutSingleBackground)!!
    val ivSingleMode: ImageView = root.findViewById<ImageView>(R.id.ivSingleMode)!!
    val layoutMultiple: View = root.findViewById<View>(R.id.layoutMultiple)!!
    val layoutMultipleBackground: View = root.findViewById<View>(R.id.layoutMultipleBackground)!!
    val ivMultipleMode: ImageView = root.findViewById<ImageView>(R.id.ivMultipleMode)!!
    val btnStart: View = root.findViewById<View>(R.id.btnStart)!!

    /**
     * Tagging the root lets the data binding library map the root view back to this binding.
     */
    init {
        setRootTag(root)
    }

    override fun invalidateAll() {}

    override fun hasPendingBindings(): Boolean = false

    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() {}
}
