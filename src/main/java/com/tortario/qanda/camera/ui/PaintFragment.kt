/*
 * Shows a question picture under a drawing surface and lets the user draw on it with a pen or a
 * highlighter. Tool clicks go through the select helpers into the set helpers, which push colour,
 * alpha and width into freeDrawView and tint the two tool icons. The states map holds fixed
 * settings per colour button, replayed when a panel is switched. Completing renders the picture
 * with its strokes through freeDrawView, saves it, and hands the Uri (and position, if given) to
 * CameraActivity.
 */
package com.tortario.qanda.camera.ui

import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import fragmentutils.ToastHelper
import fragmentutils.intArgs
import fragmentutils.nullableStringArgs
import fragmentutils.nullableUriArgs
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.CButton
import com.tortario.qanda.baseapp.ui.base.BaseFragment
import com.tortario.qanda.baseapp.ui.camera.FreeDrawView
import com.tortario.qanda.baseapp.ui.camera.FreeDrawView.PenAlpha
import com.tortario.qanda.baseapp.ui.camera.FreeDrawView.PenColor
import com.tortario.qanda.baseapp.ui.camera.FreeDrawView.PenThick
import com.tortario.qanda.databinding.FragPaintBinding
import imageutils.BitmapUtils
import drawing.PathRedoUndoCountChangeListener
import imageloading.ImageLoader
import logging.Logger
import java.util.HashMap

class PaintFragment : BaseFragment<FragPaintBinding>(FragPaintBinding::inflate) {

    /**
     * Last width given to setPenThickness; lateinit, so reading it before any thickness is chosen
     * throws.
     */
    lateinit var penThick: PenThick
    /**
     * Set once the undo count changes while the highlighter is active; after that, updateThickness
     * no longer forces THICK.
     */
    private var thickDone = false
    /**
     * Same as thickDone, but for the pen and its default THIN width.
     */
    private var thinDone = false

    /**
     * Exactly one of this and penEnabled is true after either panel opens; they choose the default
     * width and which done flag an undo change sets.
     */
    private var highlighterEnabled = false
    private var penEnabled = false

    /**
     * Currently selected button in each group, kept so the previous one can be deselected;
     * thickButton is shared by pen and highlighter.
     */
    private var penButton: CButton? = null
    private var thickButton: CButton? = null
    private var highlighterButton: CButton? = null
    /**
     * Written by setPenColor on every colour change.
     */
    private lateinit var penColor: PenColor

    /**
     * Filled from the bundles built in the companion factories; each factory sets either picture
     * or pictureUrl.
     */
    private val picture: Uri? by nullableUriArgs()
    private val position: Int by intArgs()
    private val pictureUrl: String? by nullableStringArgs()

    /**
     * Keys are binding views, so entries go stale with the view; onDestroyView clears them, and
     * onViewCreated rebuilds them through initButtonStates.
     */
    private val states = HashMap<CButton?, HashMap<String, Any>>()

    /**
     * Drops references into the destroyed view hierarchy before super runs.
     */
    override fun onDestroyView() {
        penButton = null
        thickButton = null
        highlighterButton = null
        states.clear()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Clicks within two seconds of the last handled one are ignored
        var buttonPenClickTime = 0L
        // Three cases: hidden panel opens showing pen colours; open panel showing pen colours
        // closes; open panel showing highlighter colours switches to pen. Highlighter is disabled
        // before the pen is enabled, so updateThickness sees only the pen.
        binding.buttonPen.setOnClickListener {
            val now = System.currentTimeMillis()
            if (now - buttonPenClickTime >= 2000L) {
                if (binding.containerPen.isVisible) {
                    if (binding.containerPenColor.isVisible) {
                        binding.containerPen.isVisible = false
                    } else {
                        binding.containerPenColor.isVisible = true
                        binding.containerHlColor.isVisible = false
                        setHighlighterEnabled(false)
                        setPenEnabled(true)
                        updateThickness()
                    }
                } else {
                    binding.containerPen.isVisible = true
                    binding.containerPenColor.isVisible = true
                    binding.containerHlColor.isVisible = false
                    setHighlighterEnabled(false)
                    setPenEnabled(true)
                    updateThickness()
                }
                buttonPenClickTime = now
            }
        }

        // Highlighter counterpart of the pen button, without the two-second guard.
        binding.buttonPenToggle.setOnClickListener {
            togglePenPanel(it)
        }

        var buttonCompleteClickTime = 0L
        // Prefers reloading the bitmap from the picture Uri; otherwise uses whatever the image
        // view currently shows, such as a picture loaded from pictureUrl.
        binding.buttonComplete.setOnClickListener {
            val now = System.currentTimeMillis()
            if (now - buttonCompleteClickTime >= 2000L) {
                // If neither source is available the tap does nothing, but the click time is still
                // updated.
                if (picture != null) {
                    // A load failure is only logged: setPicture is skipped and no toast appears.
                    val result = runCatching {
                        picture?.let {
                            BitmapUtils.loadBitmap(it, requireContext())
                        }
                    }
                    if (result.isSuccess) {
                        binding.freeDrawView.setPicture(
                            createPictureCallback(),
                            result.getOrNull(),
                        )
                    }
                    result.exceptionOrNull()?.let { Logger.logError(it) }
                } else if (binding.questionImageView.drawable != null) {
                    val imageBitmap =
                        BitmapUtils.toBitmap(binding.questionImageView.drawable)
                    // A mutable ARGB_8888 copy is passed rather than the bitmap taken from the
                    // drawable.
                    binding.freeDrawView.setPicture(
                        createPictureCallback(),
                        imageBitmap.copy(Bitmap.Config.ARGB_8888, true),
                    )
                }
                buttonCompleteClickTime = now
            }
        }

        // Drawing stays disabled until setPenEnabled or setHighlighterEnabled picks a default
        // colour button the first time.
        binding.freeDrawView.setPathRedoUndoCountChangeListener(createPathRedoUndoListener())
        binding.freeDrawView.isEnabled = false
        // Both loads run only if both arguments are set, which none of the factories does.
        picture?.let {
            ImageLoader.load(binding.questionImageView, it, isQuestion = true)
        }
        pictureUrl?.let {
            ImageLoader.load(binding.questionImageView, it, isQuestion = true)
        }

        // Must run before any panel is opened, because restoreButtonState casts the map values and
        // throws for a button with no entry.
        initButtonStates()
        bindPenButtons()
    }

    /**
     * A null bitmap gets the retry toast; if saving returns a null Uri, nothing happens and the
     * fragment stays open. A position of -1 means no position is passed back.
     */
    private fun createPictureCallback() = object : FreeDrawView.PictureCallback {
        override fun onBitmapResult(bitmap: Bitmap?) {
            if (bitmap == null) {
                ToastHelper.showToast(this@PaintFragment, R.string.error_retry)
                return
            }

            val pictureUri = BitmapUtils.saveToUri(
                requireContext(),
                bitmap,
            )

            pictureUri?.let {
                if (position != -1) {
                    (requireActivity() as CameraActivity).finishWithPictureUriAndPosition(
                        it, position,
                    )
                } else {
                    (requireActivity() as CameraActivity).finishWithPictureUri(it)
                }
            }
        }

        override fun onBitmapError() {
            ToastHelper.showToast(this@PaintFragment, R.string.error_retry)
        }
    }

    /**
     * The clear count drives the activity's clear button; a change in the undo count marks the
     * active tool as drawn with, stopping its default width from being reapplied.
     */
    private fun createPathRedoUndoListener() = object : PathRedoUndoCountChangeListener {
        override fun onClearCountChanged(count: Int) {
            (requireActivity() as CameraActivity).setClearButtonEnabled(count > 0)
        }

        override fun onUndoCountChanged(count: Int) {
            // Pen is checked first, though the enable helpers keep the two flags exclusive once a
            // panel has been opened.
            when {
                penEnabled -> thinDone = true
                highlighterEnabled -> thickDone = true
            }
            (requireActivity() as CameraActivity).setUndoButtonEnabled(count > 0)
        }
    }

    /**
     * Pen entries use full opacity and tint the pen icon; highlighter entries do the reverse, e.g.
     * highliterGreen maps to GREEN, ALPHA25, pen icon GREY and highlighter icon GREEN.
     */
    private fun initButtonStates() {
        states[binding.penBlack] = penState(PenColor.BLACK, PenAlpha.NONE, true)
        states[binding.penYellow] = penState(PenColor.YELLOW, PenAlpha.NONE, true)
        states[binding.penBlue] = penState(PenColor.BLUE, PenAlpha.NONE, true)
        states[binding.penPurple] = penState(PenColor.PURPLE, PenAlpha.NONE, true)
        states[binding.highliterGreen] = penState(PenColor.GREEN, PenAlpha.ALPHA25, false)
        states[binding.highliterYellow] = penState(PenColor.YELLOW, PenAlpha.ALPHA30, false)
        states[binding.highliterBlue] = penState(PenColor.BLUE, PenAlpha.ALPHA30, false)
        states[binding.highliterPurple] = penState(PenColor.PURPLE, PenAlpha.ALPHA25, false)
    }

    // Every button ignores clicks within two seconds of its last handled one
    private fun bindPenButtons() {
        var penBlackClickTime = 0L
        binding.penBlack.setOnClickListener {
            val now = System.currentTimeMillis()
            if (now - penBlackClickTime >= 2000L) {
                selectPen(PenColor.BLACK, binding.penBlack)
                penBlackClickTime = now
            }
        }
        var penYellowClickTime = 0L
        binding.penYellow.setOnClickListener {
            val now = System.currentTimeMillis()
            if (now - penYellowClickTime >= 2000L) {
                selectPen(PenColor.YELLOW, binding.penYellow)
                penYellowClickTime = now
            }
        }
        var penBlueClickTime = 0L
        binding.penBlue.setOnClickListener {
            val now = System.currentTimeMillis()
            if (now - penBlueClickTime >= 2000L) {
                selectPen(PenColor.BLUE, binding.penBlue)
                penBlueClickTime = now
            }
        }
        var penPurpleClickTime = 0L
        binding.penPurple.setOnClickListener {
            val now = System.currentTimeMillis()
            if (now - penPurpleClickTime >= 2000L) {
                selectPen(PenColor.PURPLE, binding.penPurple)
                penPurpleClickTime = now
            }
        }

        var highliterGreenClickTime = 0L
        binding.highliterGreen.setOnClickListener {
            val now = System.currentTimeMillis()
            if (now - highliterGreenClickTime >= 2000L) {
                selectHighlighter(PenColor.GREEN, PenAlpha.ALPHA25, binding.highliterGreen)
                highliterGreenClickTime = now
            }
        }
        var highliterYellowClickTime = 0L
        binding.highliterYellow.setOnClickListener {
            val now = System.currentTimeMillis()
            if (now - highliterYellowClickTime >= 2000L) {
                selectHighlighter(PenColor.YELLOW, PenAlpha.ALPHA30, binding.highliterYellow)
                highliterYellowClickTime = now
            }
        }
        var highliterBlueClickTime = 0L
        binding.highliterBlue.setOnClickListener {
            val now = System.currentTimeMillis()
            if (now - highliterBlueClickTime >= 2000L) {
                selectHighlighter(PenColor.BLUE, PenAlpha.ALPHA30, binding.highliterBlue)
                highliterBlueClickTime = now
            }
        }
        var highliterPurpleClickTime = 0L
        binding.highliterPurple.setOnClickListener {
            val now = System.currentTimeMillis()
            if (now - highliterPurpleClickTime >= 2000L) {
                selectHighlighter(PenColor.PURPLE, PenAlpha.ALPHA25, binding.highliterPurple)
                highliterPurpleClickTime = now
            }
        }

        var thinClickTime = 0L
        binding.containerPenThin.setOnClickListener {
            val now = System.currentTimeMillis()
            if (now - thinClickTime >= 2000L) {
                selectThickness(PenThick.THIN, binding.thinPenButton)
                thinClickTime = now
            }
        }
        var midClickTime = 0L
        binding.containerPenMid.setOnClickListener {
            val now = System.currentTimeMillis()
            if (now - midClickTime >= 2000L) {
                selectThickness(PenThick.MID, binding.midPenButton)
                midClickTime = now
            }
        }
        var thickClickTime = 0L
        binding.containerPenThick.setOnClickListener {
            val now = System.currentTimeMillis()
            if (now - thickClickTime >= 2000L) {
                selectThickness(PenThick.THICK, binding.thickPenButton)
                thickClickTime = now
            }
        }
    }

    /**
     * Leaves penEnabled and the states map unchanged; only the paint, selection and icon tints
     * change.
     */
    private fun selectPen(color: PenColor, button: CButton?) {
        setPenColor(color)
        penButton?.isSelected = false
        penButton = button
        button?.isSelected = true
        setPenAlpha(PenAlpha.NONE)
        tintView(binding.imgvPen, color.color)
        tintView(binding.imgvHighlighter, PenColor.GREY.color)
    }

    /**
     * Unlike selectPen, sets alpha from the argument before moving the selection.
     */
    private fun selectHighlighter(
        color: PenColor,
        alpha: PenAlpha,
        button: CButton?,
    ) {
        setPenColor(color)
        setPenAlpha(alpha)
        highlighterButton?.isSelected = false
        highlighterButton = button
        button?.isSelected = true
        tintView(binding.imgvHighlighter, color.color)
        tintView(binding.imgvPen, PenColor.GREY.color)
    }

    /**
     * A single selection covers both tools, so choosing a width under the highlighter deselects
     * the width chosen under the pen.
     */
    private fun selectThickness(thick: PenThick, button: CButton?) {
        setPenThickness(thick)
        thickButton?.isSelected = false
        thickButton = button
        button?.isSelected = true
    }

    /**
     * isNormalTool is true for pen buttons and swaps which icon gets the colour and which gets
     * grey.
     */
    private fun penState(color: PenColor, alpha: PenAlpha, isNormalTool: Boolean): HashMap<String, Any> {
        return hashMapOf(
            KEY_COLOR to color,
            KEY_ALPHA to alpha,
            KEY_IMG_PEN to if (isNormalTool) color.color else PenColor.GREY.color,
            KEY_IMG_HIGHLIGHTER to
                if (isNormalTool) PenColor.GREY.color else color.color,
        )
    }

    /**
     * Disabling only clears the flag. Enabling the first time selects black and turns drawing on;
     * every enable then replays the selected button's colour, alpha and tints. Width is handled by
     * updateThickness.
     */
    private fun setPenEnabled(enabled: Boolean) {
        penEnabled = enabled
        if (!enabled) return
        if (penButton == null) {
            binding.penBlack.isSelected = true
            penButton = binding.penBlack
            binding.freeDrawView.isEnabled = true
        }
        restoreButtonState(penButton)
    }

    /**
     * Mirror of setPenEnabled with green as the first default.
     */
    private fun setHighlighterEnabled(enabled: Boolean) {
        highlighterEnabled = enabled
        if (!enabled) return
        if (highlighterButton == null) {
            binding.highliterGreen.isSelected = true
            highlighterButton = binding.highliterGreen
            binding.freeDrawView.isEnabled = true
        }
        restoreButtonState(highlighterButton)
    }

    /**
     * Forces a default width only while the active tool has not yet produced an undo change.
     * Example: opening the pen sets THIN; switching to the highlighter before drawing with it sets
     * THICK and moves the shared selection; once thinDone is true, returning to the pen keeps
     * THICK.
     */
    private fun updateThickness() {
        if (!thinDone && penEnabled) {
            if (thickButton != null) {
                thickButton?.isSelected = false
            }
            setPenThickness(PenThick.THIN)
            binding.thinPenButton.isSelected = true
            thickButton = binding.thinPenButton
        }
        if (!thickDone && highlighterEnabled) {
            if (thickButton != null) {
                thickButton?.isSelected = false
            }
            setPenThickness(PenThick.THICK)
            binding.thickPenButton.isSelected = true
            thickButton = binding.thickPenButton
        }
    }

    /**
     * Marks the button selected again and reapplies its stored settings; the casts require button
     * to be a key of states.
     */
    private fun restoreButtonState(button: CButton?) {
        val state = states[button]
        button?.isSelected = true
        setPenColor(state?.get(KEY_COLOR) as PenColor)
        setPenAlpha(state?.get(KEY_ALPHA) as PenAlpha)
        tintView(binding.imgvPen, state?.get(KEY_IMG_PEN) as Int)
        tintView(binding.imgvHighlighter, state?.get(KEY_IMG_HIGHLIGHTER) as Int)
    }

    /**
     * Three cases: hidden panel opens showing highlighter colours; open panel showing highlighter
     * colours closes; open panel showing pen colours switches to the highlighter. The highlighter
     * is enabled before the pen is disabled.
     */
    private fun togglePenPanel(view: View) {
        if (binding.containerPen.isVisible) {
            if (binding.containerHlColor.isVisible) {
                binding.containerPen.isVisible = false
            } else {
                binding.containerPenColor.isVisible = false
                binding.containerHlColor.isVisible = true
                setHighlighterEnabled(true)
                setPenEnabled(false)
                updateThickness()
            }
        } else {
            binding.containerPen.isVisible = true
            binding.containerPenColor.isVisible = false
            binding.containerHlColor.isVisible = true
            setHighlighterEnabled(true)
            setPenEnabled(false)
            updateThickness()
        }
    }

    /**
     * color is a colour resource id, resolved against the view's resources and applied as a
     * background tint.
     */
    private fun tintView(view: ImageView, color: Int) {
        view.backgroundTintList = ColorStateList.valueOf(
            ResourcesCompat.getColor(view.resources, color, null),
        )
    }

    /**
     * PenAlpha.NONE is used for every pen button, the other values for highlighters.
     */
    private fun setPenAlpha(alpha: PenAlpha) {
        binding.freeDrawView.apply {
            setPaintAlpha(alpha.alpha)
        }
    }

    /**
     * Stores the enum and hands the view the resolved colour value, not the resource id.
     */
    private fun setPenColor(color: PenColor) {
        penColor = color
        binding.freeDrawView.apply {
            setPaintColor(ResourcesCompat.getColor(this@PaintFragment.resources, color.color, null))
        }
    }

    /**
     * The width is given to the view in dp units via PenThick.dp.
     */
    private fun setPenThickness(thick: PenThick) {
        penThick = thick
        binding.freeDrawView.apply {
            setPaintWidthDp(thick.dp)
        }
    }

    /**
     * Public entry points that only forward to the drawing view.
     */
    fun undo() {
        binding.freeDrawView.undo()
    }

    fun redo() {
        binding.freeDrawView.redo()
    }

    companion object {
        /**
         * Keys for the per-button maps built by penState and read by restoreButtonState.
         */
        private const val KEY_COLOR = "color"
        private const val KEY_ALPHA = "alpha"
        private const val KEY_IMG_PEN = "imgvPen"
        private const val KEY_IMG_HIGHLIGHTER = "imgvHighlighter"

        /**
         * Argument keys match the property names picture, pictureUrl and position read above.
         */
        fun newInstance(picture: Uri) = PaintFragment().apply {
            arguments = bundleOf("picture" to picture)
        }

        fun newInstanceWithUrl(pictureUrl: String) = PaintFragment().apply {
            arguments = bundleOf("pictureUrl" to pictureUrl)
        }

        /**
         * The only factory that sets position; the picture callback compares it against -1 to pick
         * which CameraActivity finish method to call.
         */
        fun newInstanceWithPosition(picture: Uri, position: Int) =
            PaintFragment().apply {
                arguments = bundleOf("picture" to picture, "position" to position)
            }
    }
}
