/*
 * Holds the grade row's background frame, icon and text; inflate inflates the row layout and the
 * private constructor finds the three views by id.
 */
package com.tortario.punda.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.tortario.punda.R

/** View binding of item_genre_grade.xml (the user's grade row of a genre), written from its callers: its views by id. */
class ItemGenreGradeBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * gradeBackground is typed FrameLayout, so the view at that id must be one; a missing id
     * throws NullPointerException through !!.
     */
    val gradeBackground: FrameLayout = rootView.findViewById<FrameLayout>(R.id.gradeBackground)!!
    val gradeIcon: ImageView = rootView.findViewById<ImageView>(R.id.gradeIcon)!!
    val gradeText: TextView = rootView.findViewById<TextView>(R.id.gradeText)!!

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemGenreGradeBinding =
            ItemGenreGradeBinding(inflater.inflate(R.layout.item_genre_grade, parent, attachToParent))
    }
}
