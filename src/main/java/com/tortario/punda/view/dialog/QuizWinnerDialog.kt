/*
 * Announces a quiz win with the player's profile image, nickname, prize coins, a description and a
 * custom button label, all read from the arguments newInstance builds. View setup turns off
 * cancelling by back press and by outside touch. The OK button runs getCoin, then dismisses.
 */
package com.tortario.punda.view.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.tortario.punda.R
import com.tortario.punda.databinding.DialogQuizWinnerBinding
import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.qanda.baseapp.util.formatNumber
import com.tortario.qanda.core.app.viewBinding

class QuizWinnerDialog :
    DialogFragment(R.layout.dialog_quiz_winner) {

    companion object {
        fun newInstance(
            nickName: String?,
            coin: Int,
            desc: String,
            buttonText: String,
            profileImageKey: String,
        ) = QuizWinnerDialog()
            .apply {
                arguments = bundleOf(
                    "nickName" to nickName,
                    "coin" to coin,
                    "desc" to desc,
                    "buttonText" to buttonText,
                    "profileImageKey" to profileImageKey
                )
            }
    }

    private val binding by viewBinding(DialogQuizWinnerBinding::bind)
    /**
     * Defaults to a no-op. The host assigns it to react to the OK press, which calls it before
     * dismissing.
     */
    var getCoin: () -> Unit = {}

    private fun onOkClick(view: View) {
        getCoin()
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
        // Set here together with setCancelable so that the OK button is the dialog's own way to
        // close.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)

        binding.btnOk.setOnClickListener { onOkClick(it) }

        // newInstance always stores a non-null key, so the default image shows only when the
        // arguments were built without it.
        if (arguments?.getString("profileImageKey") == null) {
            binding.ivProfile.setImageResource(R.drawable.img_profile_basic)
        } else {
            binding.ivProfile.loadImage(arguments?.getString("profileImageKey"))
        }

        binding.btnOk.text = arguments?.getString("buttonText").toString()
        // A null nickname falls back to the placeholder text shown after the label.
        val nickName = arguments?.getString("nickName") ?: "닉네임"
        binding.tvNickname.text = "닉네임: $nickName"
        binding.tvCoin.text = "상금 ${arguments?.getInt("coin")?.formatNumber()}코인"
        binding.tvDesc.text = arguments?.getString("desc").toString()
    }
}
