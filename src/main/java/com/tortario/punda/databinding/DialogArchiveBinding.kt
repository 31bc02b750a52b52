package com.tortario.punda.databinding

import android.view.View
import androidx.viewbinding.ViewBinding
import com.tortario.punda.R

/** The view binding of dialog_archive (QLearningArchiveDialog, a finished genre's archive question), written from its callers: its views by id. */
class DialogArchiveBinding private constructor(private val rootView: View) : ViewBinding {
    val btnOk: View = rootView.findViewById<View>(R.id.btnOk)!!
    val btnCancel: View = rootView.findViewById<View>(R.id.btnCancel)!!

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): DialogArchiveBinding = DialogArchiveBinding(view)
    }
}
