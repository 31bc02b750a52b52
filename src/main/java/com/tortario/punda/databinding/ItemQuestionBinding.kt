/*
 * Gives callers a question row's image and its record and average time texts as typed fields.
 * Construction is private, so the companion's inflate is the only entry, and all three lookups run
 * once there.
 */
package com.tortario.punda.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.tortario.punda.R

/** View binding of item_question.xml (a question row of a genre), written from its callers: its views by id. */
class ItemQuestionBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * A layout lacking any of these ids throws NullPointerException here, through the forced
     * non-null lookups.
     */
    val ivQuestionImage: ImageView = rootView.findViewById<ImageView>(R.id.ivQuestionImage)!!
    val timeRecord: TextView = rootView.findViewById<TextView>(R.id.timeRecord)!!
    val timeAverage: TextView = rootView.findViewById<TextView>(R.id.timeAverage)!!

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemQuestionBinding =
            ItemQuestionBinding(inflater.inflate(R.layout.item_question, parent, attachToParent))
    }
}
