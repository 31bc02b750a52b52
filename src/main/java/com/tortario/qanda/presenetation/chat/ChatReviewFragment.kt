/*
 * Lets the user rate a question with a bar and optional text, then submit through a single
 * always-shown menu action. On submit, the rating is truncated to an integer and must be above
 * zero, or a toast asks for a rating instead. The question id comes from the fragment arguments. A
 * live counter shows the text length against 50. ChatReviewViewModel's state is handed to
 * ReviewResultObserver while the view exists.
 */
package com.tortario.qanda.presenetation.chat

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.tortario.baseapp.fragment.BaseBindingFragment
import com.tortario.baseapp.util.showToastShort
import com.tortario.qanda.R
import com.tortario.qanda.databinding.FragmentChatReviewBinding
import javax.inject.Inject

class ChatReviewFragment : BaseBindingFragment<FragmentChatReviewBinding>(FragmentChatReviewBinding::inflate) {
    companion object {
        const val zero = 0
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * viewModelFactory must be injected before this is first read, which happens only on submit or
     * in onViewCreated.
     */
    private val viewModel: ChatReviewViewModel by viewModels { viewModelFactory }

    /**
     * requireArguments throws if the fragment was created without arguments. ChatReviewActivity
     * always supplies question_id.
     */
    private val questionId: Long by lazy {
        requireArguments().getLong("question_id")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The item gets no id, so onOptionsItemSelected treats any selected item as this submit
        // action.
        menu.add(R.string.rating_navibar_btn_done).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The value is truncated toward zero: 3.5 stars becomes 3, and 0.5 becomes 0, which is
        // rejected below.
        val rating = binding.ratingBar.rating.toInt()

        if (rating > zero) {
            val review = binding.reviewMessageEdit.text.toString()
            viewModel.review(questionId, rating, review)
        } else {
            showToastShort(R.string.toast_message_need_satisfaction)
        }

        // The click is always reported as handled, whether or not a review was sent.
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The counter is only a label; nothing in this code limits the text to 50 characters.
        binding.reviewContentTextCountText.text = "0/50"
        binding.reviewMessageEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // A null Editable counts as 0, giving "0/50".
                binding.reviewContentTextCountText.text = "${s?.length ?: 0}/50"
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {

            }
        })

        viewModel.state.observe(viewLifecycleOwner, ReviewResultObserver(this))
    }


}
