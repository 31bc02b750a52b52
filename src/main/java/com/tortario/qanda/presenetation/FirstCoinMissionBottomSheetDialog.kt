/*
 * Bottom sheet that titles a first invite with the "to" count, loads an image by its key from the
 * arguments, and closes itself on the close button.
 */
package com.tortario.qanda.presenetation

import android.os.Bundle
import android.view.View
import com.tortario.baseapp.R.style
import com.tortario.baseapp.image.ImageKeyLoader
import com.tortario.baseapp.ui.BaseBottomSheetDialog
import com.tortario.qanda.R
import com.tortario.qanda.databinding.FirstInviteUserBottomSheetBinding

class FirstCoinMissionBottomSheetDialog : BaseBottomSheetDialog(R.layout.first_invite_user_bottom_sheet) {

    companion object

    private val binding by style.viewBinding(this, FirstInviteUserBottomSheetBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = this.binding

        // This is null only without arguments. A bundle lacking "to" yields 0.
        val to = arguments?.getInt("to")

        binding.tvBottomTitle.text = getString(R.string.coin_mission_first_bottom_sheet_title, to ?: -1)


        // apply hands the possibly null key to the loader as this.
        arguments?.getString("image_key").apply {
            ImageKeyLoader.loadImageKey(binding.ivMainImg, this)
        }

        binding.btnClose.setOnClickListener {
            dialog?.dismiss()
        }
    }
}
