/*
 * Holds the study-mode dialog's views: the current and other mode layouts, the single and multiple
 * mode layouts, the single mode's button and icon images, and the confirm view. bind wraps the
 * given view, and each property is found by id as the private constructor runs.
 */
package com.tortario.punda.databinding

import android.view.View
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import com.tortario.punda.R

/** The view binding of frag_dialog_study_mode (QLearningStudyModeDialogFragment), written from the dialog: its views by id. */
class FragDialogStudyModeBinding private constructor(private val rootView: View) : ViewBinding {
    val layoutStudyModeCurrent: View = rootView.findViewById<View>(R.id.layoutStudyModeCurrent)!!
    val layoutStudyModeOther: View = rootView.findViewById<View>(R.id.layoutStudyModeOther)!!
    val layoutSingleMode: View = rootView.findViewById<View>(R.id.layoutSingleMode)!!
    val layoutMultipleMode: View = rootView.findViewById<View>(R.id.layoutMultipleMode)!!
    val imgStudyModeBtnSingle: ImageView = rootView.findViewById<ImageView>(R.id.imgStudyModeBtnSingle)!!
    val imgStudyModeIconSingle: ImageView = rootView.findViewById<ImageView>(R.id.imgStudyModeIconSingle)!!
    val textStudyModeConfirm: View = rootView.findViewById<View>(R.id.textStudyModeConfirm)!!

    override fun getRoot(): View = rootView

    companion object {
        /**
         * The constructor is private, so bind is the only way to build one; a missing id throws
         * NullPointerException.
         */
        @JvmStatic
        fun bind(view: View): FragDialogStudyModeBinding = FragDialogStudyModeBinding(view)
    }
}
