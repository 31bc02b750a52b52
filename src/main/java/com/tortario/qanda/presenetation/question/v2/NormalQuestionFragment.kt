/*
 * Shows the normal question mode option with the same item layout as the fast mode fragment,
 * differing in image, intro text and listener. Its mode selector starts selected, which the fast
 * mode fragment does not set. Taps on the mode button go to a NormalClickListener built with this
 * fragment.
 */
package com.tortario.qanda.presenetation.question.v2

import android.os.Bundle
import android.view.View
import app.main.base.fragment.BaseBindingFragment
import app.main.client.databinding.ItemQuestionModeBinding
import app.main.client.presentation.question.ask.NormalClickListener
import com.tortario.qanda.R
import com.tortario.qanda.data.model.AskQuestionInfoV2

class NormalQuestionFragment :
    BaseBindingFragment<ItemQuestionModeBinding>(ItemQuestionModeBinding::inflate) {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    var clickListener: View.OnClickListener? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Yields null if arguments are missing or hold nothing under askQuestion.
        val withAnswer = arguments?.getParcelable<AskQuestionInfoV2>("askQuestion")

        with(requireBinding()) {
            modeSelector.isSelected = true
            image.setImageResource(R.drawable.image_basic_question_mode)
            introText.text = getString(R.string.question_normal_intro)
            divider.visibility = View.GONE
            contentLayout.visibility = View.VISIBLE
            modeButton.setOnClickListener(NormalClickListener(this@NormalQuestionFragment))
        }
    }
}
