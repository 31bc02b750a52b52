/*
 * Holds the mode dialog's close button, level text, mode image and three action buttons, each
 * found by id when bind constructs the binding.
 */
package com.tortario.punda.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.tortario.punda.R

/** The view binding of frag_dialog_mode (QLearningModeDialogFragment), written from the dialog: its views by id. */
class FragDialogModeBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * Property initializers run in order inside the constructor, and !! makes bind throw
     * NullPointerException for any id the view lacks.
     */
    val btnClose: View = rootView.findViewById<View>(R.id.btnClose)!!
    val tvLevel: TextView = rootView.findViewById<TextView>(R.id.tvLevel)!!
    val ivMode: ImageView = rootView.findViewById<ImageView>(R.id.ivMode)!!
    val btnPrimary: View = rootView.findViewById<View>(R.id.btnPrimary)!!
    val btnSecondary: View = rootView.findViewById<View>(R.id.btnSecondary)!!
    val btnTertiary: View = rootView.findViewById<View>(R.id.btnTertiary)!!

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): FragDialogModeBinding = FragDialogModeBinding(view)
    }
}
