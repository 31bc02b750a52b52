/*
 * Lets the user pick one of seven fixed playback speeds in a bottom sheet. The current speed and
 * two callbacks come through the constructor, and newInstance forwards them unchanged.
 * onCreateDialog attaches a shared show listener, and onCreateView inflates the layout.
 * onViewCreated then binds it, highlights the current speed and gives every option and the close
 * button a listener built around this dialog. Cancelling the sheet runs onCloseClick.
 */
package com.tortario.baseapp.popup

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.tortario.baseapp.tools.viewBinding
import com.tortario.qanda.R
import common.app.ui.databinding.PlayerSpeedBottomSheetBinding
import common.app.ui.popup.CloseButtonClickListener
import common.app.ui.popup.Speed05ClickListener
import common.app.ui.popup.Speed075ClickListener
import common.app.ui.popup.Speed10ClickListener
import common.app.ui.popup.Speed125ClickListener
import common.app.ui.popup.Speed15ClickListener
import common.app.ui.popup.Speed175ClickListener
import common.app.ui.popup.Speed20ClickListener
import common.app.ui.popup.SpeedDialogShowListener

class PlayerSpeedDialog(
    private val speed: Float,
    val onSpeedClick: (Float) -> Unit,
    val onCloseClick: () -> Unit
) : BottomSheetDialogFragment() {

    /**
     * The binding is created lazily from the fragment's view, so it must not be touched before
     * onViewCreated.
     */
    private val binding by viewBinding { view ->
        PlayerSpeedBottomSheetBinding.bind(view)
    }

    /**
     * Back press or outside tap ends up here and is reported through onCloseClick, after the
     * framework's own cancel handling.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onCloseClick()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // BottomSheetDialogFragment creates a BottomSheetDialog, so the cast holds. The show
        // listener is one shared INSTANCE, not one per dialog.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener(SpeedDialogShowListener.INSTANCE)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return LayoutInflater.from(context).inflate(R.layout.player_speed_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            // Uses exact float equality. For example, 1.0f highlights speed1, but a speed such as
            // 1.1f matches no branch and leaves every option unhighlighted.
            when (speed) {
                // Every branch applies the same highlight color, and only to the matching option.
                0.5f -> speed05.setTextColor(Color.parseColor("#f68538"))
                0.75f -> speed075.setTextColor(Color.parseColor("#f68538"))
                1.0f -> speed1.setTextColor(Color.parseColor("#f68538"))
                1.25f -> speed125.setTextColor(Color.parseColor("#f68538"))
                1.5f -> speed15.setTextColor(Color.parseColor("#f68538"))
                1.75f -> speed175.setTextColor(Color.parseColor("#f68538"))
                2.0f -> speed2.setTextColor(Color.parseColor("#f68538"))
            }

            // Listeners are attached to all options, including the highlighted one. speed1 and
            // speed2 use the Speed10 and Speed20 listener classes.
            speed05.setOnClickListener(Speed05ClickListener(this@PlayerSpeedDialog))
            speed075.setOnClickListener(Speed075ClickListener(this@PlayerSpeedDialog))
            speed1.setOnClickListener(Speed10ClickListener(this@PlayerSpeedDialog))
            speed125.setOnClickListener(Speed125ClickListener(this@PlayerSpeedDialog))
            speed15.setOnClickListener(Speed15ClickListener(this@PlayerSpeedDialog))
            speed175.setOnClickListener(Speed175ClickListener(this@PlayerSpeedDialog))
            speed2.setOnClickListener(Speed20ClickListener(this@PlayerSpeedDialog))
            closeButton.setOnClickListener(CloseButtonClickListener(this@PlayerSpeedDialog))
        }
    }

    companion object {
        fun newInstance(
                speed: Float,
                onSpeedClick: (Float) -> Unit,
                onCloseClick: () -> Unit
        ): PlayerSpeedDialog {
            // Passes the arguments straight to the constructor without storing them in a Bundle.
            return PlayerSpeedDialog(speed, onSpeedClick, onCloseClick)
        }
    }
}
