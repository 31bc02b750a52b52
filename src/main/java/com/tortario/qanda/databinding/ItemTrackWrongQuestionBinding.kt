/*
 * Binds a layout whose root is itself a TextView, so the single exposed view and the root are the
 * same object.
 */
package com.tortario.qanda.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.tortario.qanda.R

/** View binding of item_track_wrong_question.xml (a wrong question's order in a track report), written from its holder. */
class ItemTrackWrongQuestionBinding private constructor(private val rootView: TextView) : ViewBinding {
    val tvOrder: TextView = rootView

    override fun getRoot(): TextView = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemTrackWrongQuestionBinding {
            // The cast throws ClassCastException unless the layout's root is a TextView.
            val root = inflater.inflate(R.layout.item_track_wrong_question, parent, false) as TextView
            // The ?. call skips addView when parent is null, even if attachToParent is true.
            if (attachToParent) parent?.addView(root)
            return ItemTrackWrongQuestionBinding(root)
        }
    }
}
