/*
 * Wraps the poke tutorial layout in a title-less dialog and lets the caller decide what its single
 * button does. The view is inflated and set as content during construction, so binding is always
 * ready once the object exists.
 */
package com.tortario.timer.presentation

import android.content.Context
import android.view.LayoutInflater
import android.view.Window
import androidx.databinding.DataBindingUtil
import com.tortario.qanda.baseapp.ui.dialog.BaseDialog
import com.tortario.timer.R
import com.tortario.timer.databinding.DialogPokeTutorialBinding

class PokeTutorialDialog(
    context: Context,
) : BaseDialog(context) {

    lateinit var binding: DialogPokeTutorialBinding

    init {
        binding =
            DataBindingUtil.inflate<DialogPokeTutorialBinding>(
                LayoutInflater.from(context),
                R.layout.dialog_poke_tutorial,
                null,
                false
            )
        // The no-title feature has to be requested before setContentView, which is why the order
        // here matters.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        this.setContentView(binding.root)
    }

    /**
     * Runs action, with this dialog as its receiver, when the tutorial's button is clicked.
     */
    fun setOnConfirmButtonClicked(action: PokeTutorialDialog.() -> Unit) {
        // The dialog is not dismissed automatically; action must call dismiss itself if it should
        // close.
        binding.button.setOnClickListener { action() }
    }

}
