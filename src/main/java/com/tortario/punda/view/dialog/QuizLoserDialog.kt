/*
 * Shows the player's rank out of all participants after a lost quiz, with a single close button.
 * newInstance packs both numbers into the arguments and onCreateView inflates the binding.
 * onViewCreated then runs the savePopup hook before filling in the rank text.
 */
package com.tortario.punda.view.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.tortario.punda.R
import com.tortario.punda.databinding.DialogQuizLoserBinding

class QuizLoserDialog :
    DialogFragment(R.layout.dialog_quiz_loser) {

    companion object {
        fun newInstance(totalUser: Int, rank: Int) = QuizLoserDialog()
            .apply {
                arguments = bundleOf(
                    "totalUser" to totalUser,
                    "rank" to rank,
                )
            }
    }

    /**
     * Assigned in onCreateView, so it must not be read before the view exists.
     */
    lateinit var binding: DialogQuizLoserBinding
    var savePopup: () -> Unit = {}

    private fun onCloseClick(view: View) {
        dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogQuizLoserBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, so a recreated dialog calls the hook again.
        savePopup()

        binding.btnClose.setOnClickListener { onCloseClick(it) }

        // For rank 3 and totalUser 50 this reads "3/50" followed by the suffix. getInt returns 0
        // for a missing key.
        binding.tvRank.text = "${arguments?.getInt("rank")}/${arguments?.getInt("totalUser")}등"
    }
}
