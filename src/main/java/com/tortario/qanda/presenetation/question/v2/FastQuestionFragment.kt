/*
 * Shows the fast question mode option using the shared question mode item layout: a fast mode
 * image, an intro text, and a visible content area with the divider hidden. Taps on the mode
 * button go to a FastQuestionClickListener built with this fragment.
 */
package com.tortario.qanda.presenetation.question.v2

import android.os.Bundle
import android.view.View
import app.main.base.fragment.BaseBindingFragment
import app.main.client.databinding.ItemQuestionModeBinding
import app.main.client.presentation.question.ask.FastQuestionClickListener
import com.tortario.qanda.R
import com.tortario.qanda.data.model.AskQuestionInfoV2

class FastQuestionFragment :
    BaseBindingFragment<ItemQuestionModeBinding>(ItemQuestionModeBinding::inflate) {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    var clickListener: View.OnClickListener? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Null when the fragment has no arguments or no entry under the askQuestion key.
        val withAnswer = arguments?.getParcelable<AskQuestionInfoV2>("askQuestion")

        with(requireBinding()) {
            image.setImageResource(R.drawable.image_fast_question_mode)
            divider.visibility = View.GONE
            introText.text = getString(R.string.question_fast_intro)
            contentLayout.visibility = View.VISIBLE
            modeButton.setOnClickListener(FastQuestionClickListener(this@FastQuestionFragment))
        }
    }
}
