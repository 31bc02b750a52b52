/*
 * Shows a dialog where the learner picks a hard, normal or easy level for a genre and then starts
 * solving, reporting the choice to a CurriculumCallback host. Difficulty counts come either from
 * the arguments or from the view model by genre id. The view model's difficultiesLive drives the
 * counts, progress bars, completion icons and the recommended preselection, while genreNameLive
 * holds the chosen level key and gates the confirm button. Level taps toggle a selection through
 * selectDifficulty, which updates underlines, text colors and the key together. The host is found
 * in onCreate and released in onDestroy.
 */
package com.tortario.punda.qlearning.study

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.tortario.punda.R
import com.tortario.punda.databinding.DialogQLearningStudyLevelBinding
import com.tortario.qanda.baseapp.ui.base.BaseMVVMDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import qlearning.CurriculumCallback
import util.argument
import util.argumentOrNull
import com.tortario.punda.entity.QLearningGenreDifficulties
import com.tortario.punda.view.text.Difficulty
import java.util.Locale

/**
 * With the annotation's value form, Hilt generates Hilt_QLearningStudyLevelDialogFragment
 * extending BaseMVVMDialogFragment, and this class extends that generated base.
 */
@AndroidEntryPoint(BaseMVVMDialogFragment::class)
class QLearningStudyLevelDialogFragment :
    Hilt_QLearningStudyLevelDialogFragment<DialogQLearningStudyLevelBinding, QLearningGenreDifficultViewModel>() {
    override val layoutResId = R.layout.dialog_qlearning_study_level

    val viewModel: QLearningGenreDifficultViewModel by viewModels()

    /**
     * Host that receives the solve and genre-list requests; null before onCreate and after
     * onDestroy, so every use goes through a safe call.
     */
    private var callback: CurriculumCallback? = null

    /**
     * Defaults to 0 when the argument is absent; it is used both to load difficulties and in the
     * solve callback.
     */
    val genreId: Int by argument(0)

    /**
     * When null, the difficulties are loaded through the view model by genreId instead.
     */
    val qLearningGenreDifficulties: QLearningGenreDifficulties? by argumentOrNull()

    val isLastQuestion: Boolean by argument(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The host is the activity only when it is a QLearningGenreStudyActivity; otherwise the
        // parent fragment is tried, and either may yield null if it does not implement
        // CurriculumCallback.
        callback = try {
            if (activity is QLearningGenreStudyActivity) activity as? CurriculumCallback else parentFragment as? CurriculumCallback
        } catch (e: ClassCastException) {
            throw ClassCastException("Calling fragment must implement Callback interface")
        }
    }

    override fun onDestroy() {
        // Dropping the reference before the superclass teardown keeps the destroyed fragment from
        // holding its host.
        callback = null
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            // The genre label doubles as a close control and is shown only for the last question.
            tvGenre.isVisible = isLastQuestion

            // These calls run before the observers below are attached; LiveData hands its latest
            // value to a new observer once the view lifecycle is started, so nothing set here is
            // lost.
            qLearningGenreDifficulties
                ?.also { viewModel.setDifficulties(it) }
                ?: kotlin.run { viewModel.emitGenre(genreId) }

            btnConfirm.setOnClickListener(::onConfirmClick)
            viewModel.genreNameLive.observe(viewLifecycleOwner) { onSelectionChanged(it) }
            viewModel.difficultiesLive.observe(viewLifecycleOwner) { onDifficultiesChanged(it) }
            tvGenre.setOnClickListener(::onCloseClick)

            layoutHigh.setOnClickListener(::onHardClick)
            layoutMiddle.setOnClickListener(::onNormalClick)
            layoutLow.setOnClickListener(::onEasyClick)
        }
    }

    private fun onSelectionChanged(genreName: String?) {
        with(binding) {
            btnConfirm.isSelected = genreName != null
        }
    }

    private fun onDifficultiesChanged(difficulties: QLearningGenreDifficulties) {

        with(binding) {
            // On this path the confirm button is relabelled and its listener swapped, so a later
            // confirm tap opens the genre list instead of calling onConfirmClick.
            if (difficulties.countsMatch()) {
                tvGenre.isVisible = false
                viewModel.setGenreName("complete")

                btnConfirm.text = "다른 유형 선택하기"
                btnConfirm.setOnClickListener(::onCompleteClick)
            }

            // Remaining is total minus history, with a missing level counted as 0; for example
            // total 10 and history 4 gives 6 questions left and a bar at 4 of 10.
            val remainingHardQuestionSize =
                (difficulties.hard?.totalCount ?: 0) - (difficulties.hard?.historyCount ?: 0)
            val remainingNormalQuestionSize =
                (difficulties.normal?.totalCount ?: 0) - (difficulties.normal?.historyCount
                    ?: 0)
            val remainingEasyQuestionSize =
                (difficulties.easy?.totalCount ?: 0) - (difficulties.easy?.historyCount ?: 0)

            tvHighCount.text =
                if (remainingHardQuestionSize > 0) "${remainingHardQuestionSize}문제" else "다 풀었어요!"
            tvMiddleCount.text =
                if (remainingNormalQuestionSize > 0) "${remainingNormalQuestionSize}문제" else "다 풀었어요!"
            tvLowCount.text =
                if (remainingEasyQuestionSize > 0) "${remainingEasyQuestionSize}문제" else "다 풀었어요!"

            ivHighGenreComplete.isVisible = difficulties.hard?.remainingCount == 0
            ivNormalGenreComplete.isVisible = difficulties.normal?.remainingCount == 0
            ivEasyGenreComplete.isVisible = difficulties.easy?.remainingCount == 0

            pbHigh.max = difficulties.hard?.totalCount ?: 0
            pbLow.max = difficulties.easy?.totalCount ?: 0
            pbMiddle.max = difficulties.normal?.totalCount ?: 0

            pbHigh.progress = difficulties.hard?.historyCount ?: 0
            pbMiddle.progress = difficulties.normal?.historyCount ?: 0
            pbLow.progress = difficulties.easy?.historyCount ?: 0

            // Levels with nothing left are shown as done
            if (difficulties.hard?.remainingCount == 0) {
                with(tvHigh) {
                    setDifficultyTextColor(this, R.color.level_highlight)
                }
                pbHigh.max = 1
                pbHigh.progress = 1
            }
            if (difficulties.normal?.remainingCount == 0) {
                with(tvMiddle) {
                    setDifficultyTextColor(this, R.color.level_highlight)
                }
                pbMiddle.max = 1
                pbMiddle.progress = 1
            }
            if (difficulties.easy?.remainingCount == 0) {
                with(tvLow) {
                    setDifficultyTextColor(this, R.color.level_highlight)
                }
                pbLow.max = 1
                pbLow.progress = 1
            }

            // The recommended key is lowercased with the default locale before lookup, and the
            // resulting level is preselected as if tapped.
            selectDifficulty(Difficulty.fromKey(difficulties.recommendedDifficulty?.lowercase(Locale.getDefault())), difficulties)
        }
    }

    private fun onCompleteClick(view: View) {
        callback?.onShowGenreList(true)
    }

    /**
     * Tells the host to show the genre list without the completed flag, then closes.
     */
    private fun onCloseClick(view: View) {
        callback?.onShowGenreList(false)
        dismiss()
    }

    /**
     * Taps are ignored when the level has nothing left or difficulties have not loaded yet;
     * tapping the already selected level clears the key and passes UNDEFINED, which hides every
     * underline and resets colors. The normal and easy handlers follow the same pattern.
     */
    private fun onHardClick(view: View) {
        val remainingHardQuestionSize =
            viewModel.difficultiesLive.value?.hard?.remainingCount ?: 0

        if (remainingHardQuestionSize > 0) {
            if (viewModel.genreNameLive.value == "hard") {
                viewModel.setGenreName(null)
                selectDifficulty(Difficulty.UNDEFINED, viewModel.difficultiesLive.value)
            } else {
                selectDifficulty(Difficulty.HARD, viewModel.difficultiesLive.value)
            }
        }
    }

    private fun onNormalClick(view: View) {
        val remainingNormalQuestionSize =
            viewModel.difficultiesLive.value?.normal?.remainingCount ?: 0

        if (remainingNormalQuestionSize > 0) {
            if (viewModel.genreNameLive.value == "normal") {
                viewModel.setGenreName(null)
                selectDifficulty(Difficulty.UNDEFINED, viewModel.difficultiesLive.value)
            } else {
                selectDifficulty(Difficulty.NORMAL, viewModel.difficultiesLive.value)
            }
        }
    }

    private fun onEasyClick(view: View) {
        val remainingEasyQuestionSize =
            viewModel.difficultiesLive.value?.easy?.remainingCount ?: 0

        if (remainingEasyQuestionSize > 0) {
            if (viewModel.genreNameLive.value == "easy") {
                viewModel.setGenreName(null)
                selectDifficulty(Difficulty.UNDEFINED, viewModel.difficultiesLive.value)
            } else {
                selectDifficulty(Difficulty.EASY, viewModel.difficultiesLive.value)
            }
        }
    }

    /**
     * isSelected mirrors whether genreNameLive is non-null (see onSelectionChanged), so confirming
     * does nothing until a level key is set.
     */
    private fun onConfirmClick(view: View) {
        if (binding.btnConfirm.isSelected) {
            callback?.onSolveQuestion(genreId, viewModel.genreNameLive.value, isLastQuestion)
            dismiss()
        }
    }

    companion object {
        /**
         * The bundle keys are the same strings as the delegated property names above; bundleOf
         * throws at runtime if the difficulties value is not a type a Bundle can store, while null
         * is accepted.
         */
        fun newInstance(
            isLastQuestion: Boolean,
            genreId: Int,
            qLearningGenreDifficulties: QLearningGenreDifficulties?,
        ) =
            QLearningStudyLevelDialogFragment().apply {
                arguments = bundleOf(
                    "isLastQuestion" to isLastQuestion,
                    "genreId" to genreId,
                    "qLearningGenreDifficulties" to qLearningGenreDifficulties,
                )
            }
    }

    private fun setDifficultyTextColor(textView: TextView, @ColorRes color: Int) {
        // Resolves the color resource through requireContext, so it must only run while the
        // fragment is attached.
        textView.setTextColor(ContextCompat.getColor(requireContext(), color))
    }

    private fun selectDifficulty(
        diff: Difficulty,
        difficulties: QLearningGenreDifficulties?,
    ) {

        // All three underlines are set on each call, so at most one stays visible; TOO_HARD shares
        // the hard row and TOO_EASY the easy row.
        binding.bHighLine.isVisible = diff == Difficulty.TOO_HARD || diff == Difficulty.HARD
        binding.bMiddleLine.isVisible = diff == Difficulty.NORMAL
        binding.bLowLine.isVisible = diff == Difficulty.TOO_EASY || diff == Difficulty.EASY

        updateDifficultyTexts(diff, difficulties)

        // Highlight Difficulties
        when (diff) {
            Difficulty.TOO_HARD, Difficulty.HARD -> {
                viewModel.setGenreName("hard")
                binding.bHighLine.highlight()
            }
            Difficulty.NORMAL -> {
                viewModel.setGenreName("normal")
                binding.bMiddleLine.highlight()
            }
            Difficulty.TOO_EASY, Difficulty.EASY -> {
                viewModel.setGenreName("easy")
                binding.bLowLine.highlight()
            }
            else -> {
            }
        }

    }

    private fun updateDifficultyTexts(
        diff: Difficulty,
        difficulties: QLearningGenreDifficulties?,
    ) {
        // The chosen row gets the highlight color and the others return to default, except rows
        // whose remainingCount is exactly 0, which keep their done highlight; when difficulties is
        // null, null != 0 holds, so every other row is reset.
        when (diff) {
            Difficulty.TOO_HARD, Difficulty.HARD -> {
                setDifficultyTextColor(binding.tvHigh, R.color.level_highlight)

                if (difficulties?.normal?.remainingCount != 0) {
                    setDifficultyTextColor(binding.tvMiddle, R.color.level_default)
                }
                if (difficulties?.easy?.remainingCount != 0) {
                    setDifficultyTextColor(binding.tvLow, R.color.level_default)
                }
            }
            Difficulty.NORMAL -> {
                setDifficultyTextColor(binding.tvMiddle, R.color.level_highlight)

                if (difficulties?.hard?.remainingCount != 0) {
                    setDifficultyTextColor(binding.tvHigh, R.color.level_default)
                }
                if (difficulties?.easy?.remainingCount != 0) {
                    setDifficultyTextColor(binding.tvLow, R.color.level_default)
                }
            }
            Difficulty.TOO_EASY, Difficulty.EASY -> {
                setDifficultyTextColor(binding.tvLow, R.color.level_highlight)

                if (difficulties?.hard?.remainingCount != 0) {
                    setDifficultyTextColor(binding.tvHigh, R.color.level_default)
                }
                if (difficulties?.normal?.remainingCount != 0) {
                    setDifficultyTextColor(binding.tvMiddle, R.color.level_default)
                }
            }
            Difficulty.UNDEFINED -> {
                if (difficulties?.hard?.remainingCount != 0) {
                    setDifficultyTextColor(binding.tvHigh, R.color.level_default)
                }
                if (difficulties?.normal?.remainingCount != 0) {
                    setDifficultyTextColor(binding.tvMiddle, R.color.level_default)
                }
                if (difficulties?.easy?.remainingCount != 0) {
                    setDifficultyTextColor(binding.tvLow, R.color.level_default)
                }
            }
            else -> {
            }
        }
    }
}
