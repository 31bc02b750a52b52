/*
 * Shows a bottom sheet of seven fixed playback speeds from 0.5 to 2.0, highlights the one equal to
 * the speed it was built with, and reports taps through the two callbacks. A speed tap only calls
 * onSpeedClick and leaves the sheet open. Closing reaches onCloseClick from the close button or
 * from cancellation. The binding is created in onCreateView and read later by onViewCreated and
 * setSpeedStyle, so those depend on inflation having run. On resume and on configuration change,
 * the dialog window shows or hides the system bars based on the activity's requested orientation.
 */
package com.tortario.qanda.baseapp.ui.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.widget.TextViewCompat
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.shape.MaterialShapeDrawable
import com.tortario.qanda.baseapp.databinding.PlayerSpeedBottomSheetBinding
import com.tortario.qanda.baseapp.util.getColorCompat
import com.tortario.qanda.baseapp.util.getThemeResourceId

class PlayerSpeedDialog(
    private val speed: Float,
    private val onSpeedClick: (Float) -> Unit,
    private val onCloseClick: () -> Unit
) : BottomSheetDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before onCreateDialog builds the dialog, or it has no
        // effect; 0 is the normal dialog style.
        setStyle(0, 2132082979)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            setOnShowListener(PlayerSpeedDialogShowListener())
        }
    }

    private var binding: PlayerSpeedBottomSheetBinding? = null
    /**
     * Throws IllegalArgumentException if read before onCreateView has assigned the binding.
     */
    private val requireBinding get() = requireNotNull(binding)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The root is not attached to the container because the fragment adds the returned view
        // itself.
        binding = PlayerSpeedBottomSheetBinding.inflate(inflater, container, false)

        val sheet = requireBinding.root

        // Replaces the sheet container's shape background with a new copy from its constant state
        fun updateSheetBackground() {
            (requireBinding.root.parent as? View)?.let {
                ((it.background as? MaterialShapeDrawable)?.constantState?.newDrawable() as? MaterialShapeDrawable)?.let { s ->
                    s.interpolation = 1f
                    it.background = s
                }
            }
        }

        // Runs right away when already laid out, otherwise after the next layout pass
        if (ViewCompat.isLaidOut(sheet) && !sheet.isLayoutRequested) {
            updateSheetBackground()
        } else {
            // The parent container is usually not laid out yet at this point, so this branch is
            // the common one.
            sheet.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View, left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    // Removing the listener first makes it run once; left in place, the background
                    // would be replaced on every later layout pass.
                    view.removeOnLayoutChangeListener(this)
                    updateSheetBackground()
                }
            })
        }
        return requireBinding.root
    }

    /**
     * Cancellation (back press or touch outside) reaches onCloseClick here; the close button calls
     * it itself, since dismiss() does not call onCancel.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onCloseClick()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireBinding.apply {
            // Exact float equality: a speed of 1.25f highlights only playerSpeedOneQuarters, and a
            // value outside the seven, such as 1.1f, highlights none.
            setSpeedStyle(playerSpeedHalf, speed == 0.5f)
            setSpeedStyle(playerSpeedThreeQuarters, speed == 0.75f)
            setSpeedStyle(playerSpeedDefault, speed == 1.0f)
            setSpeedStyle(playerSpeedOneQuarters, speed == 1.25f)
            setSpeedStyle(playerSpeedOneHalf, speed == 1.5f)
            setSpeedStyle(playerSpeedOneThreeQuarters, speed == 1.75f)
            setSpeedStyle(playerSpeedDouble, speed == 2.0f)

            // Each tap only reports its fixed value; the sheet stays open and the caller decides
            // what to do next.
            playerSpeedHalf.setOnClickListener {
                onSpeedClick(0.5f)
            }
            playerSpeedThreeQuarters.setOnClickListener {
                onSpeedClick(0.75f)
            }
            playerSpeedDefault.setOnClickListener {
                onSpeedClick(1.0f)
            }
            playerSpeedOneQuarters.setOnClickListener {
                onSpeedClick(1.25f)
            }
            playerSpeedOneHalf.setOnClickListener {
                onSpeedClick(1.5f)
            }
            playerSpeedOneThreeQuarters.setOnClickListener {
                onSpeedClick(1.75f)
            }
            playerSpeedDouble.setOnClickListener {
                onSpeedClick(2.0f)
            }

            btnClose.setOnClickListener {
                // The callback runs before the sheet is dismissed.
                onCloseClick()
                dismiss()
            }
        }
    }

    private fun setSpeedStyle(view: TextView, isSelected: Boolean) {
        // The text appearance is applied before setTextColor because an appearance can carry its
        // own color; setting the color afterwards keeps colorPrimary or colorOnSurface in effect.
        TextViewCompat.setTextAppearance(
            view,
            requireContext().getThemeResourceId(if (isSelected) 2130970088 else 2130970087)
        )

        view.setTextColor(
            requireContext().getColorCompat(
                requireContext().getThemeResourceId(
                    if (isSelected) R.attr.colorPrimary else R.attr.colorOnSurface
                )
            )
        )

        // Unselected rows get a transparent background, so restyling a row also clears any earlier
        // highlight.
        view.setBackgroundColor(
            if (isSelected) {
                requireContext().getColorCompat(2131100646)
            } else {
                Color.TRANSPARENT
            }
        )
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Every requested orientation other than the two landscape values counts as portrait,
        // including unspecified.
        val isPortrait = !(requireActivity().requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ||
                requireActivity().requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)
        setWindowAppearance(isPortrait)
    }

    override fun onResume() {
        super.onResume()
        // Also applied on resume so the bars are set when the sheet first appears, not only after
        // a configuration change.
        val isPortrait = !(requireActivity().requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ||
                requireActivity().requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)
        setWindowAppearance(isPortrait)
    }

    private fun setWindowAppearance(isPortrait: Boolean) {
        if (isPortrait) {
            // Does nothing when the dialog or its window is null.
            dialog?.window?.let { window ->
                WindowCompat.setDecorFitsSystemWindows(window, true)
                val insetsController = WindowInsetsControllerCompat(window, window.decorView)
                // The two branches differ only in the flag passed to setDecorFitsSystemWindows and
                // the controller calls made afterwards.
                insetsController.show(WindowInsetsCompat.Type.systemBars())
            }
        } else {
            dialog?.window?.let { window ->
                WindowCompat.setDecorFitsSystemWindows(window, false)
                val insetsController = WindowInsetsControllerCompat(window, window.decorView)
                insetsController.hide(WindowInsetsCompat.Type.systemBars())
                // Hidden bars come back briefly on a swipe from the screen edge, then hide again.
                insetsController.systemBarsBehavior =
                    WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        }
    }

    companion object {
        fun newInstance(
            speed: Float,
            onSpeedClick: (Float) -> Unit
        ): PlayerSpeedDialog {
            // The trailing lambda is onCloseClick and does nothing, so closing a sheet built here
            // reports nothing to the caller.
            return PlayerSpeedDialog(speed, onSpeedClick) {
            }
        }
    }
}
