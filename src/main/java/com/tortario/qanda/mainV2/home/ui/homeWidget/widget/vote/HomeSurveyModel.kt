/*
 * Renders a home-screen survey widget as an Epoxy model: bind logs a "survey" event, fills the
 * title and statement, sets up the submit button and hands the quiz's choices to a private list
 * adapter. Choice selection lives in the choices' own isChecked flags. The adapter's select
 * callback rewrites those flags, and updateSubmitColor reads them to decide whether submit is
 * enabled. One MutableStateFlow, seeded from quiz.submit, tells both the model and every choice
 * row whether the quiz is submitted: the model copies each value back into quiz.submit, and rows
 * reveal their results when it turns true. Tapping submit passes a QuizAnswer to onAnswer, and
 * bind must run before any helper because the helpers use the binding and context it stores.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget.vote

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.image.loadImageWithDefaults
import com.tortario.qanda.baseapp.util.getThemeColorStateList
import com.tortario.qanda.baseapp.util.nullIfBlank
import com.tortario.qanda.databinding.ItemMainHomeWidgetSurveyBinding
import com.tortario.qanda.databinding.ItemWidgetSurveyBinding
import com.tortario.qanda.domain.home.model.HomeWidgetContents
import com.tortario.qanda.domain.home.model.QuizAnswer
import com.tortario.qanda.mainV2.home.logger.HomeLogger
import com.tortario.qanda.mainV2.home.logger.HomeWidgetLog
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@EpoxyModelClass
abstract class HomeSurveyModel : EpoxyModelWithHolder<HomeSurveyModel.Holder>() {

    /**
     * Every access goes through requireQuiz, so binding this model while quiz is null fails with
     * IllegalArgumentException.
     */
    @EpoxyAttribute
    var quiz: HomeWidgetContents.HomeQuiz? = null

    /**
     * Receives the answer built when submit is tapped; when null, the tap does nothing.
     */
    @EpoxyAttribute
    var onAnswer: ((QuizAnswer) -> Unit)? = null

    @EpoxyAttribute
    lateinit var homeLogger: HomeLogger

    @EpoxyAttribute
    lateinit var widgetLog: HomeWidgetLog

    /**
     * Created on first access from quiz.submit and never re-seeded, so this flow does not see
     * later outside changes to quiz.submit. The same instance is passed to the adapter, so the
     * button and all rows react to one submitted state.
     */
    val submitFlow by lazy {
        MutableStateFlow(requireQuiz().quiz.submit)
    }

    /**
     * Set at the start of bind; updateSubmitColor, showParticipantCount and enableSubmitButton
     * read these fields and throw UninitializedPropertyAccessException if called before the first
     * bind.
     */
    lateinit var binding: ItemMainHomeWidgetSurveyBinding
    lateinit var context: Context

    override fun bind(holder: Holder) {
        // Runs on every bind, so a row that is rebound logs the event again.
        with(widgetLog) {
            homeLogger.logScreenComponentEvent(
                "survey",
                "widget_id" to widgetId,
                "widget_type" to widgetType,
                "widget_index" to widgetIndex.toString(),
                "quiz_id" to requireQuiz().quiz.id
            )
        }

        binding = holder.binding
        context = binding.root.context

        // A view tree lifecycle owner can be found only once the view sits in an attached
        // hierarchy, so an unattached root waits for attachment before starting the collector that
        // mirrors submitFlow into quiz.submit.
        if (binding.root.isAttachedToWindow) {
            binding.root.findViewTreeLifecycleOwner()?.let { lifecycleOwner ->
                lifecycleOwner.lifecycleScope.launch {
                    submitFlow.collectLatest {
                        requireQuiz().quiz.submit = it
                    }
                }
            }
        } else {
            binding.root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    // Removes itself on the first attachment, so this listener launches the
                    // collector once rather than on every reattach.
                    binding.root.removeOnAttachStateChangeListener(this)
                    v.findViewTreeLifecycleOwner()?.let { lifecycleOwner ->
                        lifecycleOwner.lifecycleScope.launch {
                            submitFlow.collectLatest {
                                requireQuiz().quiz.submit = it
                            }
                        }
                    }
                }

                override fun onViewDetachedFromWindow(v: View) {}
            })
        }

        binding.tvTitle.text = requireQuiz().title
        binding.tvStatement.text = requireQuiz().quiz.statement

        // A submitted quiz shows the call-to-action button. Otherwise the button takes the
        // answerButton text when it is not blank, and its colour and enabled state follow the
        // current selection.
        if (submitFlow.value) {
            enableSubmitButton()
        } else {
            // When the text is blank or missing, the button's visibility is left as it already
            // was.
            requireQuiz().answerButton?.text?.nullIfBlank()?.let {
                binding.btnSubmit.isVisible = true
                binding.btnSubmit.text = it
            }
            updateSubmitColor()
        }
        binding.btnSubmit.setOnClickListener {
            // Uses the first checked choice; if none is checked, the choice id is an empty string.
            val answer = QuizAnswer(
                quizId = requireQuiz().quiz.id,
                choiceId = requireQuiz().quiz.choices.find { it.isChecked }?.id.orEmpty()
            )
            onAnswer?.invoke(answer)
        }

        // Runs after the branch above, so for answer-once quizzes it overrides that setup. A
        // stored answeredChoiceId that matches a choice restores the selection, marks the quiz
        // submitted and shows the count; an id that matches no choice changes nothing.
        if (requireQuiz().quiz.onlyAnswerOnce) {
            requireQuiz().quiz.answeredChoiceId?.let {
                requireQuiz().quiz.choices.find { choice -> choice.id == it }?.let { choice ->
                    choice.isChecked = true
                    submitFlow.value = true
                    enableSubmitButton()
                    showParticipantCount()
                }
            }
        }

        // A new adapter is attached on each bind. select checks only the tapped position: tapping
        // index 2 of four choices leaves the flags as false, false, true, false. It then recolours
        // submit and rebinds every row so all checkboxes agree.
        binding.recyclerView.adapter = Adapter(
            primaryColor = context.getThemeColorStateList(R.attr.colorPrimary),
            submitFlow = submitFlow,
            select = { position ->
                requireQuiz().quiz.choices.forEachIndexed { index, choice ->
                    choice.isChecked = index == position
                }
                updateSubmitColor()
                binding.recyclerView.adapter?.notifyDataSetChanged()
            },
            anyChecked = {
                requireQuiz().quiz.choices.any { it.isChecked }
            },
        ).apply {
            submitList(requireQuiz().quiz.choices)
        }
    }

    /**
     * Throws IllegalArgumentException when quiz is null.
     */
    fun requireQuiz(): HomeWidgetContents.HomeQuiz = requireNotNull(quiz)

    /**
     * While some choice is checked, the button is enabled with a colorOnSurface background and
     * colorSurface text. With none checked, it uses the outline colour and colorOnSurfaceVariant
     * text and is disabled.
     */
    fun updateSubmitColor() {
        val hasAnyChecked = requireQuiz().quiz.choices.any { it.isChecked }
        binding.btnSubmit.backgroundTintList =
            if (hasAnyChecked) {
                context.getThemeColorStateList(R.attr.colorOnSurface)
            } else {
                context.getThemeColorStateList(R.attr.outlinedButtonOutline)
            }

        binding.btnSubmit.setTextColor(
            context.getThemeColorStateList(
                if (hasAnyChecked) R.attr.colorSurface else R.attr.colorOnSurfaceVariant
            )
        )
        binding.btnSubmit.isEnabled = hasAnyChecked
    }

    /**
     * Skipped entirely when hidesAnswerCount is true; otherwise the count is inserted into the
     * quiz_participants_count format string.
     */
    fun showParticipantCount() {
        if (requireQuiz().quiz.hidesAnswerCount.not()) {
            binding.tvStatementDescription.isVisible = true
            binding.tvStatementDescription.text = String.format(
                context.getString(R.string.quiz_participants_count),
                requireQuiz().quiz.answerCount
            )
        }
    }

    /**
     * Enables the button whatever the selection is. Its background is colorPrimary when submitFlow
     * is true and the outline colour otherwise, while its text is always colorSurface.
     */
    fun enableSubmitButton() {
        binding.btnSubmit.isEnabled = true
        binding.btnSubmit.text = requireQuiz().button?.surveyCtaText
        // The button is shown only when both its text and its link are present
        binding.btnSubmit.isVisible = requireQuiz().button?.surveyCtaText.isNullOrEmpty().not() &&
                requireQuiz().button?.linkUri.isNullOrEmpty().not()

        binding.btnSubmit.backgroundTintList =
            if (submitFlow.value) {
                context.getThemeColorStateList(R.attr.colorPrimary)
            } else {
                context.getThemeColorStateList(R.attr.outlinedButtonOutline)
            }
        binding.btnSubmit.setTextColor(context.getThemeColorStateList(R.attr.colorSurface))
    }

    override fun createNewHolder(parent: ViewParent): Holder {
        return Holder()
    }

    /**
     * Binds the item view once per holder; bind reads the binding from here.
     */
    class Holder : EpoxyHolder() {
        lateinit var binding: ItemMainHomeWidgetSurveyBinding
        override fun bindView(itemView: View) {
            binding = ItemMainHomeWidgetSurveyBinding.bind(itemView)
        }
    }

    /**
     * Lists the choices. Each row reads selection from the choice objects and submitted state from
     * the shared flow, while select and anyChecked call back into the model's quiz.
     */
    private class Adapter(
        private val primaryColor: ColorStateList,
        private val submitFlow: MutableStateFlow<Boolean>,
        private val select: (position: Int) -> Unit,
        private val anyChecked: () -> Boolean
    ) : ListAdapter<HomeWidgetContents.HomeQuiz.Quiz.Choice, ViewHolder>(
        object : DiffUtil.ItemCallback<HomeWidgetContents.HomeQuiz.Quiz.Choice>() {
            override fun areItemsTheSame(
                oldItem: HomeWidgetContents.HomeQuiz.Quiz.Choice,
                newItem: HomeWidgetContents.HomeQuiz.Quiz.Choice
            ): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(
                oldItem: HomeWidgetContents.HomeQuiz.Quiz.Choice,
                newItem: HomeWidgetContents.HomeQuiz.Quiz.Choice
            ): Boolean {
                return oldItem.id == newItem.id
            }
        }
    ) {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ViewHolder {
            return ViewHolder(
                ItemWidgetSurveyBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int): Unit = with(holder) {
            val context = holder.itemView.context

            val choice = getItem(position)
            // The position is captured when the row is bound; select rebinds every row, so the
            // captured value is refreshed after each tap.
            binding.root.setOnClickListener {
                select(position)
            }

            val imageUri = choice.imageUri
            // A null or empty imageUri hides the image; the same gray drawable serves as both
            // placeholder and error image.
            val hasImage = imageUri.isNullOrEmpty().not()
            binding.ivImg.isVisible = hasImage
            if (hasImage) {
                binding.ivImg.loadImageWithDefaults(
                    imageUri,
                    placeholderDrawable = ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_add_fill_gray_300_40x40
                    ),
                    errorDrawable = ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_add_fill_gray_300_40x40
                    ),
                )
            }
            binding.tvChoice.text = choice.value
            binding.checkbox.isChecked = choice.isChecked
            // A checked row gets an enabled, primary-tinted checkbox. Unchecked rows' checkboxes
            // are disabled once any choice is checked: with choice 1 of 3 checked, checkboxes 0
            // and 2 are disabled and untinted. Their rows can still be tapped through the root
            // click listener to move the selection.
            if (choice.isChecked) {
                binding.checkbox.isEnabled = true
                binding.checkbox.buttonTintList = primaryColor
            } else {
                binding.checkbox.isEnabled = anyChecked().not()
                binding.checkbox.buttonTintList = null
            }

            // Each bound row starts its own collector, attached the same way as in the model. When
            // the flag is true, the row is disabled and shows its chooseResult, in the primary
            // colour for the checked choice and colorOnSurfaceVariant for the others.
            if (binding.root.isAttachedToWindow) {
                binding.root.findViewTreeLifecycleOwner()?.let { lifecycleOwner ->
                    lifecycleOwner.lifecycleScope.launch {
                        submitFlow.collectLatest {
                            if (it) {
                                binding.root.isEnabled = false
                                binding.tvResult.text = choice.chooseResult
                                if (choice.isChecked) {
                                    binding.tvResult.setTextColor(primaryColor)
                                } else {
                                    binding.tvResult.setTextColor(
                                        context.getThemeColorStateList(
                                            R.attr.colorOnSurfaceVariant
                                        )
                                    )
                                }
                            }
                            // The result text is visible exactly when the flag is true; a false
                            // value hides it but neither clears its text nor re-enables the row.
                            binding.tvResult.isVisible = it
                        }
                    }
                }
            } else {
                binding.root.addOnAttachStateChangeListener(object :
                    View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {
                        // Removed on first attachment, so this listener starts the row's collector
                        // only once.
                        binding.root.removeOnAttachStateChangeListener(this)
                        v.findViewTreeLifecycleOwner()?.let { lifecycleOwner ->
                            lifecycleOwner.lifecycleScope.launch {
                                submitFlow.collectLatest {
                                    if (it) {
                                        binding.root.isEnabled = false
                                        binding.tvResult.text = choice.chooseResult
                                        if (choice.isChecked) {
                                            binding.tvResult.setTextColor(primaryColor)
                                        } else {
                                            binding.tvResult.setTextColor(
                                                context.getThemeColorStateList(
                                                    R.attr.colorOnSurfaceVariant
                                                )
                                            )
                                        }
                                    }
                                    binding.tvResult.isVisible = it
                                }
                            }
                        }
                    }

                    override fun onViewDetachedFromWindow(v: View) {}
                })
            }
        }
    }

    /**
     * Holds the choice row binding that onBindViewHolder writes to.
     */
    private class ViewHolder(val binding: ItemWidgetSurveyBinding) :
        RecyclerView.ViewHolder(binding.root)

}
