/*
 * Runs a full-screen dialog in which the user picks a difficulty and then a solve mode for one
 * genre, and then starts the study activity. The genre id arrives through the arguments that
 * newInstance sets. onViewCreated passes it to the view model and redraws the per-difficulty
 * counts each time difficultiesLive changes. A difficulty click is accepted only when that
 * difficulty still has problems left; it records difficultyName and reveals the mode picker. A
 * mode click stores the mode in the view model and shows the start button, which launches the
 * activity with both choices and closes the dialog.
 */
package com.tortario.punda.qlearning.study

import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.tortario.qanda.baseapp.ui.base.BaseMVVMDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import com.tortario.punda.entity.QLearningGenreDifficulties
import com.tortario.punda.view.text.Difficulty
import com.tortario.punda.databinding.QLearningFirstModeDialogBinding
import com.tortario.punda.R
import util.argument

@AndroidEntryPoint(BaseMVVMDialogFragment::class)
class QLearningFirstModeDialogFragment : Hilt_QLearningFirstModeDialogFragment<QLearningFirstModeDialogBinding, QLearningGenreDifficultViewModel>() {

    override val layoutResId = R.layout.q_learning_first_mode_dialog

    val viewModel: QLearningGenreDifficultViewModel by viewModels()

    val genreId: Int by argument(0)

    /**
     * selectDifficulty sets this to "hard", "normal" or "easy", and onStartClicked passes it to
     * the study activity. It stays empty until a difficulty is picked.
     */
    var difficultyName = ""
        private set

    companion object {

        fun newInstance(genreId: Int): QLearningFirstModeDialogFragment {
            val fragment = QLearningFirstModeDialogFragment()
            fragment.arguments = bundleOf("genreId" to genreId)
            return fragment
        }
    }

    // Shows the remaining problem count per difficulty and marks the finished ones.
    private fun updateUI(difficulties: QLearningGenreDifficulties?) {

        // Remaining is total minus history, and null data or a missing difficulty counts as 0. For
        // example, 20 total and 5 in history gives 15. The completion icons below read
        // remainingCount from the entity instead of this difference.
        val hardRemains = (difficulties?.hard?.totalCount ?: 0) - (difficulties?.hard?.historyCount ?: 0)
        val normalRemains = (difficulties?.normal?.totalCount ?: 0) - (difficulties?.normal?.historyCount ?: 0)
        val easyRemains = (difficulties?.easy?.totalCount ?: 0) - (difficulties?.easy?.historyCount ?: 0)

        // A positive remainder shows the number followed by the problems suffix, so 15 becomes
        // "15" plus the suffix. Zero or a negative value shows the no-problem string. When the
        // fragment has no context, the suffix becomes empty and the no-problem text is null.
        binding.tvHighCount.text = if (hardRemains > 0) "$hardRemains${context?.getString(R.string.q_learning_first_mode_problems) ?: ""}" else context?.getString(R.string.q_learning_first_mode_no_problem)
        binding.tvMiddleCount.text = if (normalRemains > 0) "$normalRemains${context?.getString(R.string.q_learning_first_mode_problems) ?: ""}" else context?.getString(R.string.q_learning_first_mode_no_problem)
        binding.tvLowCount.text = if (easyRemains > 0) "$easyRemains${context?.getString(R.string.q_learning_first_mode_problems) ?: ""}" else context?.getString(R.string.q_learning_first_mode_no_problem)


        // The icon is visible only when remainingCount is exactly 0. Null data keeps it hidden,
        // because null == 0 is false.
        binding.ivHighGenreComplete.visibility = if(difficulties?.hard?.remainingCount == 0) View.VISIBLE else  View.GONE
        binding.ivNormalGenreComplete.visibility = if(difficulties?.normal?.remainingCount == 0) View.VISIBLE else  View.GONE
        binding.ivEasyGenreComplete.visibility = if(difficulties?.easy?.remainingCount == 0) View.VISIBLE else  View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The style is set in onCreate so that it is in place before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle)
    }

    override fun onStart() {
        super.onStart()
        // This runs in onStart because the dialog window exists by then; it stretches the window
        // to fill the screen and gives it a white background.
        dialog?.window?.setLayout(MATCH_PARENT, MATCH_PARENT)
        dialog?.window?.setBackgroundDrawableResource(R.color.white)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The genre is emitted before the observer is attached, so the view model knows which
        // genre's difficulties to publish. The observer is bound to viewLifecycleOwner, so updates
        // stop once the view is destroyed.
        viewModel.emitGenre(genreId)
        viewModel.difficultiesLive
            .observe(viewLifecycleOwner){
                updateUI(it)
            }

        binding.layoutHigh.setOnClickListener(::onHardClicked)
        binding.layoutMiddle.setOnClickListener(::onNormalClicked)
        binding.layoutLow.setOnClickListener(::onEasyClicked)
        binding.btnClose.setOnClickListener(::onCloseClicked)
        binding.layoutSingle.setOnClickListener(::onSingleModeClicked)
        binding.layoutMultiple.setOnClickListener(::onMultipleModeClicked)
        binding.btnStart.setOnClickListener(::onStartClicked)
    }

    private fun onHardClicked(view: View) {
        // A click is ignored when the difficulty has no remaining problems or the data has not
        // loaded yet, so a finished difficulty cannot be selected.
        if ((viewModel.difficultiesLive.value?.hard?.remainingCount ?: 0) > 0)
            selectDifficulty(Difficulty.HARD)
    }

    private fun onNormalClicked(view: View) {
        if ((viewModel.difficultiesLive.value?.normal?.remainingCount ?: 0) > 0)
            selectDifficulty(Difficulty.NORMAL)
    }

    private fun onEasyClicked(view: View) {

        if ((viewModel.difficultiesLive.value?.easy?.remainingCount ?: 0) > 0)
            selectDifficulty(Difficulty.EASY)
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun onSingleModeClicked(view: View) {
        binding.tvGuide.text = context?.getString(R.string.q_learning_first_mode_text)
        binding.btnStart.visibility = View.VISIBLE
        binding.layoutSingleBackground.setBackgroundResource(R.drawable.bg_mode_selected)
        binding.layoutMultipleBackground.setBackgroundResource(R.drawable.bg_mode_unselected)

        binding.ivSingleMode.setImageResource(R.drawable.ic_single_mode_selected)
        binding.ivMultipleMode.setImageResource(R.drawable.ic_multiple_mode_unselected)
        // The mode is kept in this dialog's view model, and onStartClicked reads it back through
        // solveModeLive.
        viewModel.setSolveMode(QLearningGenreStudyViewModel.SolveMode.SINGLE)
    }

    private fun onMultipleModeClicked(view: View) {
        binding.tvGuide.text = context?.getString(R.string.q_learning_first_mode_text)
        binding.btnStart.visibility = View.VISIBLE

        binding.layoutSingleBackground.setBackgroundResource(R.drawable.bg_mode_unselected)
        binding.layoutMultipleBackground.setBackgroundResource(R.drawable.bg_mode_selected)

        binding.ivSingleMode.setImageResource(R.drawable.ic_single_mode_unselected)
        binding.ivMultipleMode.setImageResource(R.drawable.ic_multiple_mode_selected)
        viewModel.setSolveMode(QLearningGenreStudyViewModel.SolveMode.MULTIPLE)
    }

    private fun onStartClicked(view: View) {
        // Start does nothing until a solve mode has been stored.
        val currentMode = viewModel.solveModeLive.value ?: return

        // The last argument is passed as null. If no difficulty was picked, difficultyName is
        // still empty here.
        val intent = QLearningGenreStudyActivity.createIntent(requireContext(), genreId, currentMode.type, difficultyName,null)
        startActivity(intent)
        dismiss()
    }

    fun selectDifficulty(diff: Difficulty) {
        // The second guide prompt appears only while no mode is chosen. After a mode is picked,
        // choosing another difficulty keeps the text that the mode handler set.
        if (viewModel.solveModeLive.value == null)
            binding.tvGuide.text = context?.getString(R.string.q_learning_first_mode_text_2)

        // TOO_HARD shares the high row with HARD, and TOO_EASY shares the low row with EASY, so
        // there are only three rows. Any other value hides all three lines and leaves
        // difficultyName unchanged.
        binding.bHighLine.visibility =  if(diff == Difficulty.TOO_HARD || diff == Difficulty.HARD) View.VISIBLE else View.GONE
        binding.bMiddleLine.visibility = if(diff == Difficulty.NORMAL) View.VISIBLE else View.GONE
        binding.bLowLine.visibility = if(diff == Difficulty.TOO_EASY || diff == Difficulty.EASY) View.VISIBLE else  View.GONE

        // Only this method reveals the mode picker, so a difficulty has to be chosen before a mode
        // can be.
        binding.layoutModeSelect.visibility = View.VISIBLE
        binding.tvModeTitle.visibility = View.VISIBLE

        // updateTextColors resets all three labels first, and the when below then sets the chosen
        // label to the primary colour again.
        updateTextColors(diff)
        when (diff) {
            Difficulty.TOO_HARD, Difficulty.HARD -> {
                binding.bHighLine.playAnimation()
                difficultyName = "hard"
                binding.tvHigh.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
            }
            Difficulty.NORMAL -> {
                binding.bMiddleLine.playAnimation()
                difficultyName = "normal"
                binding.tvMiddle.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
            }
            Difficulty.TOO_EASY, Difficulty.EASY -> {
                binding.bLowLine.playAnimation()
                difficultyName = "easy"
                binding.tvLow.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
            }
            else -> {}
        }
    }

    /**
     * The chosen row's label gets colorPrimary and the other two get text_500. Difficulty values
     * outside the listed cases change nothing. requireContext throws when the fragment is
     * detached.
     */
    fun updateTextColors(diff: Difficulty) {
        when (diff) {
            Difficulty.TOO_HARD, Difficulty.HARD -> {
                binding.tvHigh.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
                binding.tvMiddle.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_500))
                binding.tvLow.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_500))
            }
            Difficulty.NORMAL -> {
                binding.tvMiddle.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
                binding.tvHigh.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_500))
                binding.tvLow.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_500))
            }
            Difficulty.TOO_EASY, Difficulty.EASY -> {
                binding.tvLow.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
                binding.tvMiddle.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_500))
                binding.tvHigh.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_500))
            }
            else -> {}
        }
    }
}
