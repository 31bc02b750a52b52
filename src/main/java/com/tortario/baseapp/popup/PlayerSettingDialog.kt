/*
 * Shows a bottom sheet of player options from the plyaer_setting_bottom_sheet layout with report,
 * cancel and speed rows. Each row gets a click listener built around this dialog, and the
 * callbacks are public properties. Cancelling the sheet runs onCloseClick.
 */
package com.tortario.baseapp.popup

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import com.tortario.baseapp.tools.viewBinding
import com.tortario.qanda.R
import common.app.ui.base.BaseBottomSheetDialog
import common.app.ui.databinding.PlyaerSettingBottomSheetBinding
import common.app.ui.popup.CancelClickListener
import common.app.ui.popup.ReportClickListener
import common.app.ui.popup.SpeedClickListener

class PlayerSettingDialog(
    val onReportClick: (() -> Unit)?,
    val speedButtonClick: () -> Unit,
    val onCloseClick: () -> Unit
) : BaseBottomSheetDialog(R.layout.plyaer_setting_bottom_sheet) {

    /**
     * Binds to the view inflated by the base class from the layout passed in the constructor, so
     * it is only usable from onViewCreated on.
     */
    private val binding by viewBinding(PlyaerSettingBottomSheetBinding::bind)

    /**
     * Runs onCloseClick after the framework's cancel handling, so a back press or outside tap is
     * reported the same way as closing.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onCloseClick()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without a report callback the report row is hidden
        if (onReportClick != null)
            binding.playerReportContainer.setOnClickListener(ReportClickListener(this))
        else
            binding.playerReportContainer.visibility = View.GONE
        // The cancel and speed rows are wired whether or not a report callback was given.
        binding.playerCancelContainer.setOnClickListener(CancelClickListener(this))
        binding.playerSpeedContainer.setOnClickListener(SpeedClickListener(this))
    }

    companion object
}
