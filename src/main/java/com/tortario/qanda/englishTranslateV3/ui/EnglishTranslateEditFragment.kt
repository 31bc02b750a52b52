/*
 * Screen for editing the original text: it fills the field from navigation arguments, puts the
 * cursor at the end and raises the keyboard. The toolbar is tied to the NavController. A
 * destination listener applies the theme's up indicator, is added in onViewCreated and is removed
 * in onDestroyView. The Save menu item hands control to OriginalTextSaveListener with this
 * fragment and the controller.
 */
package com.tortario.qanda.englishTranslateV3.ui

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.setupWithNavController
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.base.BaseFragment
import com.tortario.qanda.baseapp.util.focusAndShowKeyboard
import com.tortario.qanda.baseapp.util.getThemeResourceId
import com.tortario.qanda.core.app.hideKeyboard
import com.tortario.qanda.databinding.FragEnglishTranslationEditBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseFragment::class)
class EnglishTranslateEditFragment :
    Hilt_EnglishTranslateEditFragment<FragEnglishTranslationEditBinding>(FragEnglishTranslationEditBinding::inflate) {

    private val navArgs: EnglishTranslateEditFragmentArgs by navArgs()

    /**
     * Runs on every destination change, but only this destination's id swaps in the themed up
     * indicator.
     */
    private val destinationChangedListener = NavController.OnDestinationChangedListener { _, destination, _ ->
        if (destination.id == R.id.englishTranslationEditFragment) {
            binding.toolbar.setNavigationIcon(
                requireContext().getThemeResourceId(
                    R.attr.homeAsUpIndicator
                )
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val navController = findNavController()

        binding.toolbar.setupWithNavController(navController)

        // Added after setupWithNavController, so this listener's icon is set after the one the
        // toolbar setup applies.
        navController.addOnDestinationChangedListener(destinationChangedListener)

        binding.toolbar.menu.add(R.string.save)
            .setOnMenuItemClickListener(OriginalTextSaveListener(this, navController))
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)

        binding.originalTextEdit.setText(navArgs.originalText)
        // Selection at the text's length places the cursor after the last character, for example
        // at 5 for "hello".
        binding.originalTextEdit.setSelection(navArgs.originalText.length)
        binding.originalTextEdit.focusAndShowKeyboard()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The listener reads binding, so it is detached here to keep it from firing once the view
        // is gone.
        findNavController().removeOnDestinationChangedListener(destinationChangedListener)

        hideKeyboard()
    }

    companion object
}
