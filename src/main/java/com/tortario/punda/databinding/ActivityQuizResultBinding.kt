/*
 * Holds the views of the quiz result screen, each looked up once by id from the root view while
 * the binding is built. The superclass constructor runs first, then these property initializers in
 * order, then the init block that tags the root with this binding. No variables or observed fields
 * are declared, so every binding hook reports nothing pending and does nothing, and the views get
 * their content only through direct calls on them.
 */
package com.tortario.punda.databinding

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.tortario.punda.R

/**
 * The data binding of activity_quiz_result (the quiz's result screen), written from the screen: its views by id. It binds no
 * variables, so it has nothing to execute.
 */
class ActivityQuizResultBinding(bindingComponent: DataBindingComponent?, root: View) : ViewDataBinding(bindingComponent, root, 0) {
    /**
     * Each lookup uses !!, so a layout missing any of these ids makes the constructor throw
     * NullPointerException before the root is tagged.
     */
    val toolbar: Toolbar = root.findViewById<Toolbar>(R.id.toolbar)!!
    val tvCount: TextView = root.findViewById<TextView>(R.id.tvCount)!!
    val tvCoin: TextView = root.findViewById<TextView>(R.id.tvCoin)!!
    val tvDate: TextView = root.findViewById<TextView>(R.id.tvDate)!!
    val tvWinnerInfo: TextView = root.findViewById<TextView>(R.id.tvWinnerInfo)!!
    val tvRank: TextView = root.findViewById<TextView>(R.id.tvRank)!!
    val tvPercent: TextView = root.findViewById<TextView>(R.id.tvPercent)!!
    val tvTimer: TextView = root.findViewById<TextView>(R.id.tvTimer)!!
    val btnGifticon: View = root.findViewById<View>(R.id.btnGifticon)!!
    val rvPrimary: RecyclerView = root.findViewById<RecyclerView>(R.id.rvPrimary)!!
    val rvSecondary: RecyclerView = root.findViewById<RecyclerView>(R.id.rvSecondary)!!

    init {
        setRootTag(root)
    }

    override fun invalidateAll() {}

    override fun hasPendingBindings(): Boolean = false

    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() {}
}
