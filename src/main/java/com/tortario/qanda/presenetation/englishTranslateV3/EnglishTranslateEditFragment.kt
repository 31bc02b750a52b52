/*
 * Lets the user correct the recognized text before saving it. showResult fills the edit field,
 * focuses it and opens the soft keyboard. It then wires the save button to
 * EnglishEditClickListener with the binding, this view and the result. The presenter is attached
 * in onResume and detached in onDestroy, and the keyboard is hidden when the view is torn down.
 */
package com.tortario.qanda.presenetation.englishTranslateV3

import android.content.Context
import android.view.inputmethod.InputMethodManager
import com.tortario.core.base.BaseBindingFragment
import com.tortario.core.util.ActivityUtils
import com.tortario.domain.model.TranslateResult
import com.tortario.qanda.databinding.FragEnglishTranslationEditBinding
import com.tortario.qanda.ui.translate.EnglishDetectorPresenter
import com.tortario.qanda.ui.translate.EnglishEditClickListener
import com.tortario.qanda.ui.translate.EnglishEditView

class EnglishTranslateEditFragment :
    BaseBindingFragment<FragEnglishTranslationEditBinding>(FragEnglishTranslationEditBinding::inflate),
    EnglishEditView {

    lateinit var mPresenter: EnglishDetectorPresenter

    override fun goBack() {
        (activity as EnglishTranslationActivity).showEnglishTranslateFragment()
    }

    override fun showResult(result: TranslateResult?) {
        // A null result leaves the field and the save button's listener unchanged.
        if (result == null)
            return
        binding.editOcredText.setText(result.text)
        // Focus is requested first because the input method shows the keyboard for the focused
        // view.
        binding.editOcredText.requestFocus()
        // The nullable cast means the keyboard step is skipped when the fragment has no context.
        val imm = context?.getSystemService(
            Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.showSoftInput(binding.editOcredText, DEFAULT_VALUE)

        // Each result gets a new listener, which replaces the one set for an earlier result.
        binding.btnSave.setOnClickListener(EnglishEditClickListener(binding, this, result))
    }

    override fun onResume() {
        super.onResume()
        mPresenter.attachView(this)
    }

    override fun onDestroyView() {
        // The keyboard is hidden before super.onDestroyView, while the edit view still exists.
        ActivityUtils.hideKeyboard(this)
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
