/*
 * Offers report, playback speed and close actions in a bottom sheet, each forwarding to a
 * constructor callback. Passing null for onReportClick hides the report row instead of wiring it.
 * The close row and cancelling the sheet both call onCloseClick, so the caller receives it on
 * either path.
 */
package com.tortario.qanda.baseapp.ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import com.tortario.qanda.baseapp.R
import com.tortario.qanda.baseapp.databinding.PlyaerSettingBottomSheetBinding
import com.tortario.qanda.baseapp.ui.base.BaseBottomSheetDialogFragment
import com.tortario.qanda.core.app.viewBinding

class PlayerSettingDialog(
    val onReportClick: (() -> Unit)?,
    val speedButtonClick: () -> Unit,
    val onCloseClick: () -> Unit
) : BaseBottomSheetDialogFragment(R.layout.plyaer_setting_bottom_sheet) {

    val binding: PlyaerSettingBottomSheetBinding by viewBinding(PlyaerSettingBottomSheetBinding::bind)

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onCloseClick()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Null means reporting is unavailable, and GONE also frees the row's space in the layout.
        if (onReportClick != null) {
            binding.playerReportContainer.setOnClickListener {
                onReportClick()
            }
        } else {
            binding.playerReportContainer.visibility = View.GONE
        }
        binding.playerSpeedContainer.setOnClickListener {
            speedButtonClick()
        }
        binding.playerCloseContainer.setOnClickListener {
            onCloseClick()
        }

    }

    companion object

}
