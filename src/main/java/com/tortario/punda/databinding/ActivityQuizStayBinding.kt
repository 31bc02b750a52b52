/*
 * Holds the views of the quiz waiting and scoring screen: toolbar, Lottie animation, coin and
 * history areas, reward and time texts, the start button, a notification card with its close
 * button, and four title and value pairs for count, rate, score and rank. Every view is found by
 * id once while the binding is constructed, and the init block then tags the root with this
 * binding so the binding can be found from the root view. No variables or observed fields are
 * declared, so the binding lifecycle methods are no-ops and no text or visibility is set through
 * them.
 */
package com.tortario.punda.databinding

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.airbnb.lottie.LottieAnimationView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.tortario.punda.R

/**
 * The data binding of activity_quiz_stay (the quiz's waiting and scoring screens), written from the screen: its views by id. It binds no
 * variables, so it has nothing to execute.
 */
class ActivityQuizStayBinding(bindingComponent: DataBindingComponent?, root: View) : ViewDataBinding(bindingComponent, root, 0) {
    val toolbar: Toolbar = root.findViewById<Toolbar>(R.id.toolbar)!!
    val lottieView: LottieAnimationView = root.findViewById<LottieAnimationView>(R.id.lottieView)!!
    val layoutCoin: View = root.findViewById<View>(R.id.layoutCoin)!!
    val layoutHistory: View = root.findViewById<View>(R.id.layoutHistory)!!
    val tvCoin: TextView = root.findViewById<TextView>(R.id.tvCoin)!!
    val tvTitle: TextView = root.findViewById<TextView>(R.id.tvTitle)!!
    val tvReward: TextView = root.findViewById<TextView>(R.id.tvReward)!!
    val tvRewardWon: TextView = root.findViewById<TextView>(R.id.tvRewardWon)!!
    val tvTime: TextView = root.findViewById<TextView>(R.id.tvTime)!!
    val tvTimeLabel: TextView = root.findViewById<TextView>(R.id.tvTimeLabel)!!
    val tvQuizInfo: TextView = root.findViewById<TextView>(R.id.tvQuizInfo)!!
    val btnStart: TextView = root.findViewById<TextView>(R.id.btnStart)!!
    val cvNotiOnoff: View = root.findViewById<View>(R.id.cvNotiOnoff)!!
    val btnNotiClose: View = root.findViewById<View>(R.id.btnNotiClose)!!
    /**
     * Count, rate, score and rank each have a separate title text and value text, so a label and
     * its figure are two distinct views.
     */
    val tvCountTitle: TextView = root.findViewById<TextView>(R.id.tvCountTitle)!!
    val tvCountValue: TextView = root.findViewById<TextView>(R.id.tvCountValue)!!
    val tvRateTitle: TextView = root.findViewById<TextView>(R.id.tvRateTitle)!!
    val tvRateValue: TextView = root.findViewById<TextView>(R.id.tvRateValue)!!
    val tvScoreTitle: TextView = root.findViewById<TextView>(R.id.tvScoreTitle)!!
    val tvScoreValue: TextView = root.findViewById<TextView>(R.id.tvScoreValue)!!
    val tvRankTitle: TextView = root.findViewById<TextView>(R.id.tvRankTitle)!!
    val tvRankValue: TextView = root.findViewById<TextView>(R.id.tvRankValue)!!

    init {
        setRootTag(root)
    }

    override fun invalidateAll() {}

    /**
     * Always false because nothing is ever marked dirty here; executeBindings has nothing to
     * apply.
     */
    override fun hasPendingBindings(): Boolean = false

    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() {}
}
