/*
 * Shows a post-chat review form where the user rates a teacher with stars, may write a message and
 * tick a checkbox, and then submits. The "question_id" and "teacher_id" arguments drive it: the
 * teacher header loads only for a nonzero teacher id and is filled from the view model's
 * teacherInfo. Submitting passes the form values to the view model, whose uiResult then shows
 * progress, shows an error toast, or opens the completed-chat screen on top of the main screen.
 */
package com.tortario.qanda.chat.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.app.TaskStackBuilder
import androidx.fragment.app.viewModels
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.ui.TextAppearanceSpan
import com.tortario.qanda.baseapp.ui.base.BaseFragment
import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.qanda.baseapp.util.addKeyboardHeightListener
import com.tortario.qanda.baseapp.util.formatNumber
import com.tortario.qanda.baseapp.util.getMaxLength
import com.tortario.qanda.baseapp.util.getThemeValue
import com.tortario.qanda.baseapp.util.toSpanned
import com.tortario.qanda.chat.ui.ChatReviewViewModel.UiResult
import com.tortario.qanda.common.utils.gradeIconResource
import com.tortario.qanda.common.utils.normalizeGrade
import com.tortario.qanda.core.app.showToast
import com.tortario.qanda.databinding.FragmentChatReviewBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseFragment::class)
class ChatReviewFragment : Hilt_ChatReviewFragment<FragmentChatReviewBinding>(FragmentChatReviewBinding::inflate) {

    /**
     * Scoped to this fragment, so the chosen rating and pending results survive configuration
     * changes while the view is rebuilt.
     */
    val viewModel by viewModels<ChatReviewViewModel>()
    /**
     * Lazy, so the arguments are read only on first use from a listener or observer; getLong
     * yields 0 when the key is absent.
     */
    private val questionIdLazy = lazy { requireArguments().getLong("question_id") }

    @SuppressLint("SetTextI18n")
    fun updateCharCount() {
        val maxLength = binding.reviewMessageEdit.getMaxLength()
        // The current length is coloured and the limit is plain, so 12 typed characters with a
        // limit of 500 display as "12 / 500" with only the 12 highlighted; toSpanned turns the
        // markup string into styled text.
        binding.reviewMessageCount.text =
            "<font color=\"#FF7F27\">${binding.reviewMessageEdit.length()}</font> / $maxLength".toSpanned()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?): Unit = with(binding) {
        super.onViewCreated(view, savedInstanceState)

        // Runs once before the text watcher is attached, so the counter is correct even before any
        // typing, for example "0 / 500" on an empty field.
        updateCharCount()

        // Each keyboard height change scrolls to the bottom of the form, keeping the message field
        // and button in view.
        view.addKeyboardHeightListener {
            scrollView.fullScroll(View.FOCUS_DOWN)
        }

        like.setOnCheckedChangeListener(LikeCheckedChangeListener(this@ChatReviewFragment))

        reviewMessageDescription.text = SpannableStringBuilder().apply {
            val descriptionOption = getString(R.string.rating_description_option)
            append(getString(R.string.chat_completed_text_not_satisfaction))
            append(" ")
            // Both spans run from 0 to the option label's own length inside its separate
            // SpannableString, so the leading sentence and the space keep their default style.
            append(SpannableString(descriptionOption).apply {
                setSpan(
                    TextAppearanceSpan(
                        reviewMessageDescription.context.getThemeValue(R.attr.textAppearanceYoil14),
                        reviewMessageDescription.context,
                        reviewMessageDescription,
                    ),
                    0,
                    descriptionOption.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
                setSpan(
                    ForegroundColorSpan(reviewMessageDescription.context.getThemeValue(R.attr.deepCoral)),
                    0,
                    descriptionOption.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
            })
        }

        reviewMessageEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateCharCount()
            }
        })
        ratingBar.onRatingBarChangeListener = TeacherRatingChangeListener(this@ChatReviewFragment)

        // Restore a previously chosen rating only when it is positive
        viewModel.rating.takeIf { it.toFloat() > 0f }?.let {
            ratingBar.rating = it.toFloat()
        }

        checkboxInfo.setOnClickListener(ChatReviewDialogClickListener())
        okButton.setOnClickListener { submitReview() }

        // The emitted value is destructured into teacher and statistics, and the header becomes
        // visible only once that data arrives.
        viewModel.teacherInfo.observe(viewLifecycleOwner) { (teacher, statistics) ->
            teacherContainer.visibility = View.VISIBLE
            profile.loadImage(teacher.profileImageUrl)
            name.text = teacher.nickname
            teacherSchool.text = teacher.school
            like.isChecked = statistics.didLike
            likeCount.text = formatNumber(statistics.likeCount)
            // The same rank sets both the grade label text and its background badge.
            gradeText.text = normalizeGrade(statistics.satisfactionSummary.rank)
            gradeText.setBackgroundResource(gradeIconResource(statistics.satisfactionSummary.rank))
        }

        viewModel.uiResult.observe(viewLifecycleOwner) { uiResult ->
            when (uiResult) {
                is UiResult.Loading -> {
                    showProgressDialog(true)
                }
                is UiResult.Success -> {
                    dismissProgressDialog()
                    // With no context, because the fragment is detached, nothing is started. The
                    // main screen is placed under the completed-chat screen, so going back from it
                    // lands on the main screen.
                    context?.let { ctx ->
                        TaskStackBuilder.create(ctx)
                            .addNextIntent(AppNavigatorProvider.appNavigator.createMainIntent(ctx))
                            .addNextIntent(
                                CompletedChatActivity.createIntent(
                                    context = ctx,
                                    questionId = questionIdLazy.value,
                                    rating = uiResult.rating,
                                )
                            )
                            .startActivities()
                    }
                }
                is UiResult.Error -> {
                    dismissProgressDialog()
                    showToast(R.string.error_network)
                }
            }
        }

        // A value of 0 means no teacher id was passed, so the header stays hidden and nothing is
        // loaded.
        if (requireArguments().getLong("teacher_id") != 0L) {
            viewModel.loadTeacherInfo(requireArguments().getLong("teacher_id"))
        } else {
            teacherContainer.visibility = View.GONE
        }
    }

    private fun submitReview() {
        // The float rating is truncated, so 3.5 stars are sent as 3 and a half star becomes 0,
        // which is rejected below.
        val rating = binding.ratingBar.rating.toInt()
        // A rating of zero never reaches the view model; the user gets a toast asking for a rating
        // instead.
        if (rating > 0) {
            viewModel.review(
                questionIdLazy.value,
                rating,
                binding.reviewMessageEdit.text.toString(),
                binding.checkbox.isChecked,
            )
        } else {
            showToast(R.string.chat_review_satisfaction_required)
        }
    }

    companion object
}
