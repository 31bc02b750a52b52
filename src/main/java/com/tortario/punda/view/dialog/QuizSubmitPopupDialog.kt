/*
 * Lists the quiz questions in a five-column grid before submission, marking each one by whether it
 * has an answer. Tapping a cell passes its number to changeQuestion and dismisses the dialog. The
 * finish button runs submit through a debouncing listener, then dismisses. The answer list travels
 * in the arguments, while newInstance sets both callbacks directly on the instance, and each
 * defaults to a no-op.
 */
package com.tortario.punda.view.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import com.tortario.punda.R
import com.tortario.punda.databinding.DialogQuizBinding
import com.tortario.punda.entity.QuizSolveStatus
import com.tortario.punda.entity.QuizSolvingUserUIData as QuizFinishItem
import com.tortario.punda.quiz.SolvingUserAdapter as QuizFinishAdapter
import com.tortario.qanda.core.app.viewBinding

class QuizSubmitPopupDialog : DialogFragment(R.layout.dialog_quiz) {
    companion object {
        fun newInstance(
            list: List<QuizSolveStatus>?,
            changeQuestion: (Int) -> Unit,
            submit: () -> Unit
        ) = QuizSubmitPopupDialog()
            .apply {
                arguments = bundleOf(
                    "quizData" to list
                )
                this.changeQuestion = changeQuestion
                this.submit = submit
            }
    }

    private val binding by viewBinding(DialogQuizBinding::bind)
    private var changeQuestion: (Int) -> Unit = {}
    private var submit: () -> Unit = {}

    /**
     * Built once, on first use in onViewCreated. Its lambda reads changeQuestion only when a cell
     * is tapped.
     */
    private val quizFinishAdapter by lazy {
        QuizFinishAdapter {
            changeQuestion(it)
            dismiss()
        }
    }

    private fun onFinishClick(view: View) {
        dismiss()
    }

    override fun onResume() {
        super.onResume()
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing value, or one that is not a List, gives null, and submitList then receives
        // null.
        val quizData: List<QuizSolveStatus>? =
            arguments?.getSerializable("quizData") as? List<QuizSolveStatus>

        binding.btnClose.setOnClickListener { onFinishClick(it) }
        binding.btnFinish.setOnClickListener(ClickDebounceListener(this@QuizSubmitPopupDialog, 2000L))
        binding.recyclerView.adapter = quizFinishAdapter

        val columns = 5
        binding.recyclerView.layoutManager = GridLayoutManager(binding.root.context, columns)

        // Question numbers start at 1, so the third status becomes item 3. It is marked answered
        // only when its answer is non-null.
        val list = quizData?.mapIndexed { i, item ->
            QuizFinishItem(i + 1, 1000, item.answer != null)
        }

        quizFinishAdapter.submitList(list)
    }

    // Ignores clicks that come within [interval] ms of the last handled one.
    private class ClickDebounceListener(
        private val dialog: QuizSubmitPopupDialog,
        private val interval: Long,
    ) : View.OnClickListener {
        /**
         * Starting at 0 lets the first click through, because the current epoch time is far larger
         * than the interval.
         */
        private var lastTimeClicked: Long = 0

        override fun onClick(view: View) {
            val timeNow = System.currentTimeMillis()
            // With an interval of 2000, a click 1500 ms after a handled one returns here, and a
            // click 2000 ms or more after it goes on.
            if (timeNow - lastTimeClicked < interval) return

            dialog.submit()
            dialog.dismiss()

            // Updated only after a handled click, so ignored clicks do not extend the wait.
            lastTimeClicked = timeNow
        }
    }
}
