/*
 * Shows a full-screen dialog announcing a poke from another member, built from its arguments
 * "nickName", "profileUrl" and "id". onCreate applies the full-screen theme before the dialog
 * exists, and onCreateDialog inflates the layout, fills in the picture and message, and wires the
 * taps. Tapping the icon or the background only closes the dialog. Tapping the profile picture
 * also opens that member's record.
 */
package com.tortario.timer.presentation

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.core.text.buildSpannedString
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.timer.R
import com.tortario.timer.databinding.LayoutTimerPokeAnimationBinding
import com.tortario.timer.presentation.study_record.StudyRecordActivity

class PokeAnimationDialog : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect if it is called before the dialog is created, so it belongs
        // here rather than in onCreateDialog.
        setStyle(STYLE_NORMAL, R.style.TimerDialogTheme_Fullscreen)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val binding = DataBindingUtil.inflate<LayoutTimerPokeAnimationBinding>(
            LayoutInflater.from(context),
            R.layout.layout_timer_poke_animation,
            null,
            false
        )
        dialog.setContentView(binding.root)

        val nickName = arguments?.getString("nickName")
        binding.ivProfile.loadImage(arguments?.getString("profileUrl"))
        // The message is the nickname in white followed by a fixed string; with a null or empty
        // nickname the span covers zero characters and only the fixed string shows.
        binding.pokeMessage.text = buildSpannedString {
            val color = ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.white))
            val start = length
            if (!nickName.isNullOrEmpty()) {
                append(nickName)
            }
            setSpan(color, start, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            append(getString(R.string.course_d_48193))
        }

        binding.pokeIcon.setOnClickListener { dismiss() }
        binding.pokeContainer.setOnClickListener { dismiss() }
        // Tapping the profile closes the dialog and opens the poking member's study record ("id").
        binding.ivProfile.setOnClickListener {
            dismiss()
            // The int "id" argument is passed on as a string extra under a different key,
            // "user_id".
            startActivity(Intent(requireContext(), StudyRecordActivity::class.java).putExtra("user_id", arguments?.getInt("id").toString()))
        }

        return dialog
    }

    companion object {
    }

}
