/*
 * Lets the user draw with a pen or a highlighter over a question image, then passes the drawing to
 * the camera activity's shared view model. The image comes from the uri argument when it is set
 * and not empty, otherwise from the url argument; if neither is given, the hosting activity is
 * finished. Drawing stays disabled until a mode button is tapped. The mode setters then pick a
 * default color button and apply its penStates entry, which onViewCreated fills, while the
 * companion helpers handle later color and thickness taps. Tapping complete renders the drawing
 * with FreeDrawView.createDrawBitmap, saves it to a temp file and stores it as paintResult in
 * cameraResultLiveData, which is cleared each time the view is created.
 */
package com.tortario.camera.ui.activity.paint

import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import com.tortario.camera.R
import com.tortario.camera.databinding.FragmentPaintBinding
import com.tortario.camera.ui.activity.CameraActivityViewModel
import com.tortario.qanda.baseapp.camera.model.CameraResult
import com.tortario.qanda.baseapp.ui.CButton
import com.tortario.qanda.baseapp.ui.base.BaseFragment
import com.tortario.qanda.baseapp.ui.camera.FreeDrawView
import com.tortario.qanda.baseapp.ui.image.loadImageOriginalSize
import com.tortario.qanda.baseapp.util.getThemeResourceId
import com.tortario.qanda.baseapp.util.isFragmentInactive
import com.tortario.qanda.baseapp.util.setLiveDataValue
import com.tortario.qanda.core.app.showToast
import com.tortario.qanda.data.common.util.loadBitmap
import com.tortario.qanda.data.common.util.saveBitmapToTempFile
import kotlin.jvm.internal.Ref
import logging.Logger

class PaintFragment : BaseFragment<FragmentPaintBinding>(FragmentPaintBinding::inflate) {

    /**
     * Setting this to true enables drawing and applies the stored state of the selected
     * highlighter color button. On the first entry after the view is created no highlighter color
     * has been chosen, so the green highlighter becomes the default. Setting it to false only
     * stores the flag.
     */
    private var highlighterMode  = false
        set(value) {
            field = value
            if (value) {
                if (highlighterColorButton == null) {
                    highlighterColorButton = binding.highliterGreen
                    highlighterColorButton?.isSelected = true
                }
                binding.freeDrawView.isEnabled = true
                selectButton(highlighterColorButton)
            }
        }
    /**
     * Works like highlighterMode but for the pen, with black as the default color button. The mode
     * buttons clear one flag before setting the other, so after a tap at most one of the two is
     * true.
     */
    private var penMode = false
        set(value) {
            field = value
            if (value) {
                if (penColorButton == null) {
                    penColorButton = binding.penBlack
                    penColorButton?.isSelected = true
                }
                binding.freeDrawView.isEnabled = true
                selectButton(penColorButton)
            }
        }
    /**
     * Holds the selected button in each group. The apply helpers deselect the previous button
     * before storing the new one, so each group shows one selected button. These are nulled in
     * onDestroyView because they point into the binding's views.
     */
    private var penColorButton: CButton? = null
    private var penThickButton: CButton? = null
    private var highlighterColorButton: CButton? = null

    /**
     * Keyed by color button view. Each entry holds the FreeDrawView color and alpha, plus tint
     * colors for the mode icons and labels, and selectButton reads them back. onViewCreated fills
     * it for the four pen buttons and the four highlighter buttons.
     */
    private val penStates = HashMap<CButton?, HashMap<String, Any>>()

    /**
     * Both tint entries resolve the theme's colorSurface attribute, so every entry gives the pen
     * and highlighter icons and labels the same tint. Only color and alpha differ between buttons.
     * Needs an attached context because it calls requireContext.
     */
    private fun buildPenState(
        color: FreeDrawView.PenColor,
        alpha: FreeDrawView.PenAlpha
    ): HashMap<String, Any> {
        val map = HashMap<String, Any>()
        map["color"] = color
        map["alpha"] = alpha
        map["imgvPen"] = ResourcesCompat.getColor(
            resources,
            requireContext().getThemeResourceId(com.google.android.material.R.attr.colorSurface),
            requireContext().theme
        )
        map["imgvHighlighter"] = ResourcesCompat.getColor(
            resources,
            requireContext().getThemeResourceId(com.google.android.material.R.attr.colorSurface),
            requireContext().theme
        )
        return map
    }

    /**
     * Applies a button's stored state to the draw view and to the mode icons and labels. Only the
     * mode setters call it, always with a button that onViewCreated put into penStates; the casts
     * below expect that entry to exist.
     */
    private fun selectButton(button: CButton?) {

        val map = penStates[button]

        button?.isSelected = true
        binding.freeDrawView.setPaintColor(map?.get("color") as FreeDrawView.PenColor)
        binding.freeDrawView.setPaintAlpha(map?.get("alpha") as FreeDrawView.PenAlpha)
        binding.imgvPen.imageTintList = ColorStateList.valueOf(map?.get("imgvPen") as Int)
        binding.txtvPen.setTextColor(map?.get("imgvPen") as Int)
        binding.imgvHighlighter.imageTintList = ColorStateList.valueOf(map?.get("imgvHighlighter") as Int)
        binding.txtvHighlighter.setTextColor(map?.get("imgvHighlighter") as Int)
    }

    private val viewModel: CameraActivityViewModel by activityViewModels()
    private val args: PaintFragmentArgs by navArgs()
    /**
     * Drops the button references and penStates, whose keys are views of the binding being
     * destroyed. penMode and highlighterMode keep their values.
     */
    override fun onDestroyView() {
        penColorButton = null
        penThickButton = null
        highlighterColorButton = null
        penStates.clear()

        super.onDestroyView()
    }

    /**
     * Resets the stroke thickness on each mode change: pen mode gets THIN, highlighter mode gets
     * THICK, and the matching thickness button becomes the selected one. If neither flag is set,
     * nothing changes.
     */
    private fun refreshPenThick() {
        if (penMode) {
            penThickButton?.isSelected = false
            binding.freeDrawView.setPaintThick(FreeDrawView.PenThick.THIN)
            binding.penThin.isSelected = true
            penThickButton = binding.penThin
        }
        if (highlighterMode) {
            penThickButton?.isSelected = false
            binding.freeDrawView.setPaintThick(FreeDrawView.PenThick.THICK)
            binding.penThick.isSelected = true
            penThickButton = binding.penThick
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Clears any paintResult left from an earlier visit while keeping the other CameraResult
        // fields, so observers only see a result produced by this screen. An empty CameraResult is
        // used when there is no value yet.
        viewModel.cameraResultLiveData.run {
            setLiveDataValue((value ?: CameraResult()).copy(paintResult = null))
        }

        binding.run {
            // highlighterMode is cleared before penMode is set, and refreshPenThick reads both
            // flags afterwards, so pen mode ends up with the thin stroke. The alpha changes dim
            // the inactive mode button.
            penModeButton.setOnClickListener {
                highlighterMode = false
                penMode = true
                refreshPenThick()
                penModeButton.alpha = 1f
                highlighterModeButton.alpha = 0.5f
            }

            highlighterModeButton.setOnClickListener {
                penMode = false
                highlighterMode = true
                refreshPenThick()
                penModeButton.alpha = 0.5f
                highlighterModeButton.alpha = 1f
            }

            // Clicks within 2 seconds of the last handled one are ignored
            var ref = Ref.LongRef()
            buttonComplete.setOnClickListener {
                val currentTime = System.currentTimeMillis()
                // ref starts at 0, so the first tap always passes. Once a tap is handled at time
                // t, a tap at t+1500 ms is dropped and one at t+2000 ms runs.
                if (currentTime - ref.element >= 2000) {
                    // With no usable uri, the image was loaded from the url argument, so the
                    // bitmap is taken from what the image view shows. With a uri, the bitmap is
                    // decoded again from that uri.
                    if (args.uri == null || args.uri == Uri.EMPTY) {
                        // If the image has not loaded yet, nothing is drawn, but the tap still
                        // counts toward the two-second throttle.
                        if (binding.questionImageView.drawable != null) {
                            // The drawable's current state is cast to BitmapDrawable. The copy
                            // passed below gives createDrawBitmap a mutable ARGB_8888 bitmap
                            // instead of the one the image view displays.
                            var bitmap = (binding.questionImageView.drawable.current as BitmapDrawable).toBitmap()

                            binding.freeDrawView.createDrawBitmap(object :
                                FreeDrawView.DrawCreatorListener {
                                override fun onBitmapCreated(bmp: Bitmap?) {
                                    // The callback can arrive after the fragment has left the
                                    // screen; returning here keeps requireContext and showToast
                                    // from running on an inactive fragment.
                                    if (isFragmentInactive()) return

                                    if (bmp == null) {
                                        showToast(R.string.paint_alert_fail_to_load_drawing_area)
                                        return
                                    }
                                    // If the temp file cannot be written, the result is null and
                                    // nothing is published, and no toast is shown.
                                    val result = saveBitmapToTempFile(requireContext(), bmp)

                                    // The drawing reaches the rest of the camera flow by being
                                    // published as paintResult through the activity-scoped view
                                    // model; the other CameraResult fields are copied unchanged.
                                    result?.let {
                                        viewModel.cameraResultLiveData.run {
                                            setLiveDataValue(
                                                (value ?: CameraResult()).copy(
                                                    paintResult = CameraResult.PaintResult(result)
                                                )
                                            )
                                        }
                                    }
                                }

                                override fun onError() {
                                    if (isFragmentInactive()) return

                                    showToast(R.string.paint_alert_fail_to_load_drawing_area)
                                }
                            }, bitmap.copy(Bitmap.Config.ARGB_8888, true))
                        }
                    } else {
                        // runCatching wraps the bitmap load, so a failed uri read is only logged
                        // and the user sees no toast. The loaded bitmap is passed as is, without
                        // the mutable copy made in the other branch.
                        args.uri?.let { uri ->
                            runCatching { loadBitmap(requireContext(), uri) }
                                .onSuccess { bitmap ->
                                    binding.freeDrawView.createDrawBitmap(object :
                                        FreeDrawView.DrawCreatorListener {
                                        // Handles success and failure the same way as the callback
                                        // in the image-view branch.
                                        override fun onBitmapCreated(bmp: Bitmap?) {
                                            if (isFragmentInactive()) return

                                            if (bmp == null) {
                                                showToast(R.string.paint_alert_fail_to_load_drawing_area)
                                                return
                                            }

                                            val result = saveBitmapToTempFile(requireContext(), bmp)
                                            result?.let {
                                                viewModel.cameraResultLiveData.run {
                                                    setLiveDataValue(
                                                        (value ?: CameraResult()).copy(
                                                            paintResult = CameraResult.PaintResult(result)
                                                        )
                                                    )
                                                }
                                            }
                                        }

                                        override fun onError() {
                                            if (isFragmentInactive()) return

                                            showToast(R.string.paint_alert_fail_to_load_drawing_area)
                                        }
                                    }, bitmap)
                                }.onFailure {
                                    Logger.d(it)
                                }
                        }
                    }
                    // Updated after either branch, including when no bitmap was available, so any
                    // handled tap restarts the two-second window.
                    ref.element = currentTime
                }
            }

            // Only the mode setters enable drawing, so the draw view stays inert until the pen or
            // highlighter mode button is tapped.
            freeDrawView.isEnabled = false

            // Uri.EMPTY counts as a missing uri, matching the check in the complete handler.
            if (args.uri != null && args.uri != Uri.EMPTY) {
                args.uri?.let { questionImageView.loadImageOriginalSize(it, true) }
            } else if(!args.url.isNullOrBlank()) {
                questionImageView.loadImageOriginalSize(args.url, true)
            } else {
                // Without an image source there is nothing to draw on, so the hosting activity is
                // closed.
                activity?.finish()
            }



            // Each color button is registered with its color and alpha. Pen entries use
            // PenAlpha.NONE, and highlighter entries use ALPHA50 with the translucent color
            // variants.
            var states = penStates
            states.put(
                penBlack,
                buildPenState(FreeDrawView.PenColor.BLACK, FreeDrawView.PenAlpha.NONE)
            )
            states.put(
                penBlue,
                buildPenState(FreeDrawView.PenColor.BLUE, FreeDrawView.PenAlpha.NONE)
            )
            states.put(
                penYellow,
                buildPenState(FreeDrawView.PenColor.YELLOW, FreeDrawView.PenAlpha.NONE)
            )
            states.put(
                penOrange,
                buildPenState(FreeDrawView.PenColor.ORANGE, FreeDrawView.PenAlpha.NONE)
            )
            states.put(
                highliterGreen,
                buildPenState(FreeDrawView.PenColor.GREEN_OP, FreeDrawView.PenAlpha.ALPHA50)
            )
            states.put(
                highliterBlue,
                buildPenState(FreeDrawView.PenColor.BLUE_OP, FreeDrawView.PenAlpha.ALPHA50)
            )
            states.put(
                highliterYellow,
                buildPenState(FreeDrawView.PenColor.YELLOW_OP, FreeDrawView.PenAlpha.ALPHA50)
            )
            states.put(
                highliterOrange,
                buildPenState(FreeDrawView.PenColor.ORANGE_OP, FreeDrawView.PenAlpha.ALPHA50)
            )


            // Each button has its own timestamp, so the two-second throttle only applies to
            // repeated taps on the same button. A tap on a different button runs right away.
            val penBlackRef = Ref.LongRef()
            penBlack.setOnClickListener {
                val currentTime = System.currentTimeMillis()
                if (currentTime - penBlackRef.element >= 2000) {
                    applyPenColor(this@PaintFragment, FreeDrawView.PenColor.BLACK, binding.penBlack)
                    penBlackRef.element = currentTime
                }
            }

            val penYellowRef = Ref.LongRef()
            penYellow.setOnClickListener {
                val currentTime = System.currentTimeMillis()
                if (currentTime - penYellowRef.element >= 2000) {
                    applyPenColor(this@PaintFragment, FreeDrawView.PenColor.YELLOW, binding.penYellow)
                    penYellowRef.element = currentTime
                }
            }
            val penBlueRef = Ref.LongRef()
            penBlue.setOnClickListener {
                val currentTime = System.currentTimeMillis()
                if (currentTime - penBlueRef.element >= 2000) {
                    applyPenColor(this@PaintFragment, FreeDrawView.PenColor.BLUE, binding.penBlue)
                    penBlueRef.element = currentTime
                }
            }
            val penOrangeRef = Ref.LongRef()
            penOrange.setOnClickListener {
                val currentTime = System.currentTimeMillis()
                if (currentTime - penOrangeRef.element >= 2000) {
                    applyPenColor(this@PaintFragment, FreeDrawView.PenColor.ORANGE, binding.penOrange)
                    penOrangeRef.element = currentTime
                }
            }
            val highliterGreenRef = Ref.LongRef()
            highliterGreen.setOnClickListener {
                val currentTime = System.currentTimeMillis()
                if (currentTime - highliterGreenRef.element >= 2000) {
                    applyHighlighter(
                        this@PaintFragment,
                        FreeDrawView.PenColor.GREEN_OP,
                        FreeDrawView.PenAlpha.ALPHA50,
                        binding.highliterGreen
                    )
                    highliterGreenRef.element = currentTime
                }
            }
            val highliterBlueRef = Ref.LongRef()
            highliterBlue.setOnClickListener {
                val currentTime = System.currentTimeMillis()
                if (currentTime - highliterBlueRef.element >= 2000) {
                    applyHighlighter(
                        this@PaintFragment,
                        FreeDrawView.PenColor.BLUE_OP,
                        FreeDrawView.PenAlpha.ALPHA50,
                        binding.highliterBlue
                    )
                    highliterBlueRef.element = currentTime
                }
            }
            val highliterYellowRef = Ref.LongRef()
            highliterYellow.setOnClickListener {
                val currentTime = System.currentTimeMillis()
                if (currentTime - highliterYellowRef.element >= 2000) {
                    applyHighlighter(
                        this@PaintFragment,
                        FreeDrawView.PenColor.YELLOW_OP,
                        FreeDrawView.PenAlpha.ALPHA50,
                        binding.highliterYellow
                    )
                    highliterYellowRef.element = currentTime
                }
            }
            val highliterOrangeRef = Ref.LongRef()
            highliterOrange.setOnClickListener {
                val currentTime = System.currentTimeMillis()
                if (currentTime - highliterOrangeRef.element >= 2000) {
                    applyHighlighter(
                        this@PaintFragment,
                        FreeDrawView.PenColor.ORANGE_OP,
                        FreeDrawView.PenAlpha.ALPHA50,
                        binding.highliterOrange
                    )
                    highliterOrangeRef.element = currentTime
                }
            }
            val containerPenThinRef = Ref.LongRef()
            containerPenThin.setOnClickListener {
                val currentTime = System.currentTimeMillis()
                if (currentTime - containerPenThinRef.element >= 2000) {
                    applyPenThick(this@PaintFragment, FreeDrawView.PenThick.THIN, binding.penThin)
                    containerPenThinRef.element = currentTime
                }
            }
            val containerPenMidRef = Ref.LongRef()
            containerPenMid.setOnClickListener {
                val currentTime = System.currentTimeMillis()
                if (currentTime - containerPenMidRef.element >= 2000) {
                    applyPenThick(this@PaintFragment, FreeDrawView.PenThick.MID, binding.penMid)
                    containerPenMidRef.element = currentTime
                }
            }
            val containerPenThickRef = Ref.LongRef()
            containerPenThick.setOnClickListener {
                val currentTime = System.currentTimeMillis()
                if (currentTime - containerPenThickRef.element >= 2000) {
                    applyPenThick(this@PaintFragment, FreeDrawView.PenThick.THICK, binding.penThick)
                    containerPenThickRef.element = currentTime
                }
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0

        /**
         * Used by the pen color buttons. It sets the mode buttons' alpha to show pen mode but
         * leaves penMode and highlighterMode unchanged, so refreshPenThick still follows the last
         * mode button tapped. Alpha is set to NONE so a highlighter's alpha does not carry over to
         * the pen color.
         */
        private fun applyPenColor(fragment: PaintFragment, color: FreeDrawView.PenColor, button: CButton?) {
            fragment.binding.freeDrawView.setPaintColor(color)

            fragment.penColorButton?.isSelected = false
            fragment.penColorButton = button
            button?.isSelected = true

            fragment.binding.freeDrawView.setPaintAlpha(FreeDrawView.PenAlpha.NONE)
            fragment.binding.penModeButton.alpha = 1f
            fragment.binding.highlighterModeButton.alpha = 0.5f
        }

        /**
         * Used by the three thickness containers. It changes only the draw view's thickness and
         * the selected thickness button, regardless of the current mode. refreshPenThick
         * overwrites this choice on the next mode tap.
         */
        private fun applyPenThick(
            fragment: PaintFragment,
            thick: FreeDrawView.PenThick,
            button: CButton?
        ) {
            fragment.binding.freeDrawView.setPaintThick(thick)

            fragment.penThickButton?.isSelected = false
            fragment.penThickButton = button
            button?.isSelected = true
        }

        /**
         * The highlighter counterpart of applyPenColor. It sets color and alpha together and moves
         * the selection within the highlighter group, again without changing the mode flags.
         */
        private fun applyHighlighter(
            fragment: PaintFragment,
            color: FreeDrawView.PenColor,
            alpha: FreeDrawView.PenAlpha,
            button: CButton?
        ) {
            fragment.binding.freeDrawView.setPaintColor(color)
            fragment.binding.freeDrawView.setPaintAlpha(alpha)

            fragment.highlighterColorButton?.isSelected = false
            fragment.highlighterColorButton = button
            button?.isSelected = true

            fragment.binding.penModeButton.alpha = 0.5f
            fragment.binding.highlighterModeButton.alpha = 1f
        }
    }
}
