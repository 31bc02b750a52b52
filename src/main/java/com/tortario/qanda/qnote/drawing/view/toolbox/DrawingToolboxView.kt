/*
 * Builds a drawing toolbox with pen, highlighter and eraser buttons, optional lasso and image
 * buttons, undo and redo, and per-tool rows of color and thickness choices, and reports each
 * choice to one DrawingToolboxListener. A main tool tap goes through selectMainTool into
 * selectPen, selectHighlighter or selectEraser. Each of these shows only its own option rows,
 * reads the selected color and thickness from them, pushes them to the listener and records the
 * current tool. Reselecting the active tool, or an already selected color, opens one shared
 * PopupWindow whose content is rebuilt on every open. currentTool, eraserType and switchStates are
 * shared state read by the select methods, and the tool plus three selected indices survive
 * recreation through SavedState.
 */
package com.tortario.qanda.qnote.drawing.view.toolbox

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.core.view.children
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import com.tortario.qanda.common.utils.dpToPx
import com.tortario.qanda.baseapp.util.resolveAttrResId
import com.tortario.qanda.qnote.databinding.ViewDrawingToolColorOptionPopupBinding
import com.tortario.qanda.qnote.databinding.ViewDrawingToolEraserOptionPopupBinding
import com.tortario.qanda.qnote.databinding.ViewDrawingToolHighlighterOptionPopupBinding
import com.tortario.qanda.qnote.databinding.ViewDrawingToolPenOptionPopupBinding
import com.tortario.qanda.qnote.databinding.ViewDrawingToolboxBinding
import com.tortario.qanda.qnote.drawing.view.toolbox.DrawingToolConstant.EraserType
import com.tortario.qanda.qnote.drawing.view.toolbox.button.option.color.DrawingToolboxColorOptionButton
import com.tortario.qanda.qnote.drawing.view.toolbox.button.option.color.DrawingToolboxColorPaletteButton
import com.tortario.qanda.qnote.drawing.view.toolbox.button.option.thickness.DrawingToolboxEraserThicknessOptionButton
import com.tortario.qanda.qnote.drawing.view.toolbox.button.option.thickness.DrawingToolboxHighlighterThicknessOptionButton
import com.tortario.qanda.qnote.drawing.view.toolbox.button.option.thickness.DrawingToolboxPenThicknessOptionButton
import com.tortario.qanda.qnote.drawing.view.toolbox.button.tool.DrawingToolboxExtraToolButton
import com.tortario.qanda.qnote.drawing.view.toolbox.button.tool.DrawingToolboxToolEraserButton
import com.tortario.qanda.qnote.drawing.view.toolbox.button.tool.DrawingToolboxToolPenButton
import kotlin.math.roundToInt

class DrawingToolboxView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {
    /**
     * Thicknesses sent through onDrawingToolChanged and onEraserChanged have passed through
     * dpToPx, while onPenThicknessChanged and onHighlighterThicknessChanged receive the raw list
     * values.
     */
    interface DrawingToolboxListener {
        fun onImageSelected()
        fun onLassoSelected()
        fun onDeleteAll()
        fun onDrawingToolChanged(
            lastColor: Int,
            lastThickness: Float,
            isHighlight: Boolean,
            isDrawKey: Boolean
        )
        fun onEraserChanged(lastThickness: Float, eraserType: EraserType)
        /**
         * The Boolean returned by onRedo and onUndo sets that button's enabled state in the click
         * handlers built in init.
         */
        fun onRedo(): Boolean
        fun onUndo(): Boolean
        fun onHighlighterThicknessChanged(thickness: Float)
        fun onPenThicknessChanged(thickness: Float)

        fun onHighlighterPaletteColorChanged(
            color: Int,
            index: Int
        )

        fun onPenPaletteColorChanged(color: Int, index: Int)
    }

    /**
     * Stays null until assigned, and every callback uses a safe call, so selections made before
     * that, including all of those in init, reach no host.
     */
    var listener: DrawingToolboxListener? = null

    /**
     * Type of currentTool and of the switchStates keys; being sealed lets onSaveInstanceState map
     * it to an index with an exhaustive when.
     */
    sealed class DrawingTool

    /**
     * thicknesses are the values offered in the tool's thickness row, one button per entry, in
     * list order.
     */
    sealed class MainTool(
        val thicknesses: List<Float>
    ) : DrawingTool() {

        /**
         * colors are resource IDs resolved with ContextCompat.getColor, one color button each;
         * paletteColors are the resource IDs offered in the palette popup when a color button is
         * reselected.
         */
        sealed class Colored(
            val colors: List<Int>,
            val paletteColors: List<Int>,
            thicknesses: List<Float>
        ) : MainTool(thicknesses) {

            /**
             * Three color buttons, five palette choices and thicknesses 10, 16 and 22.
             */
            object Highlighter : Colored(
                colors = listOf(
                    2131100151,
                    2131100154,
                    2131100153
                ),
                paletteColors = listOf(
                    2131100153,
                    2131100155,
                    2131100151,
                    2131100154,
                    2131100152
                ),
                thicknesses = listOf(10f, 16f, 22f)
            )


            /**
             * Three color buttons, ten palette choices and thicknesses 2, 6 and 10.
             */
            object Pen : Colored(
                colors = listOf(
                    2131101164,
                    2131101171,
                    2131101173
                ),
                paletteColors = listOf(
                    2131101164,
                    2131101166,
                    2131101172,
                    2131101171,
                    2131101169,
                    2131101173,
                    2131101167,
                    2131101165,
                    2131101170,
                    2131101168
                ),
                thicknesses = listOf(2f, 6f, 10f)
            )
        }

        /**
         * Has no colors; its three thicknesses fill the eraser row, which init starts on index 1,
         * the 32 entry.
         */
        object Eraser : MainTool(
            thicknesses = listOf(18f, 32f, 68f)
        )
    }

    /**
     * Values currentTool takes when a button in the extraTools row is selected; choosing one
     * clears the main tool selection.
     */
    sealed class ExtraTool : DrawingTool() {
        object Lasso : ExtraTool()
        object Image : ExtraTool()
    }

    /**
     * Arguments to setExtraTools; each distinct value adds one button.
     */
    enum class ExtraToolOptions {
        LASSO, IMAGE
    }

    /**
     * Inflated on first access with this view as parent and attached to it; init touches it first.
     */
    private val binding by lazy { ViewDrawingToolboxBinding.inflate(LayoutInflater.from(context), this, true) }
    /**
     * The three main tool buttons are added to mainTools in init as pen, highlighter, eraser;
     * selectMainTool's index and the eraser popup's lookup at index 2 depend on that order.
     */
    private val btnPen: DrawingToolboxToolPenButton by lazy { DrawingToolboxToolPenButton(context) }
    private val btnHighlighter: DrawingToolboxToolPenButton by lazy { DrawingToolboxToolPenButton(context) }
    private val btnEraser: DrawingToolboxToolEraserButton by lazy { DrawingToolboxToolEraserButton(context) }
    /**
     * One popup shared by the pen, highlighter, eraser and palette options; each use replaces its
     * content view.
     */
    private val popup by lazy { PopupWindow(context) }
    /**
     * Changed only by the eraser popup's radio group and sent with every onEraserChanged.
     */
    private var eraserType = DrawingToolConstant.defaultEraserType
    /**
     * Starts as Pen to match the main tool selected at index 0 in init; selectMainTool compares
     * against it to detect a repeated tap.
     */
    private var currentTool: DrawingTool = MainTool.Colored.Pen
    /**
     * Per-tool switch flags toggled from the pen and highlighter popups and sent as isDrawKey; a
     * missing key counts as false.
     */
    val switchStates = mutableMapOf< DrawingTool, Boolean>()


    /**
     * Runs after the property initializers, so listener is still null here and none of the
     * selections below reach a host until setDrawingToolboxListener replays them.
     */
    init {
        binding.btnRedo.setOnClickListener {
            // Enabled only when onRedo returns false; with no listener, null compared with false
            // is false, so the button ends up disabled. Both buttons are then re-tinted from their
            // enabled state.
            binding.btnRedo.isEnabled = listener?.onRedo() == false
            setupTintByEnabled(binding.btnUndo)
            setupTintByEnabled(binding.btnRedo)
        }
        binding.btnUndo.setOnClickListener {
            binding.btnUndo.isEnabled = listener?.onUndo() == false
            setupTintByEnabled(binding.btnUndo)
            setupTintByEnabled(binding.btnRedo)
        }

        //pen
        binding.containerPenColors.removeAllViews()
        // One color button per pen color resource, resolved to a color int when created; palette
        // choices later overwrite these ints directly.
        MainTool.Colored.Pen.colors.forEach { colorRes ->
            binding.containerPenColors.addView(
                DrawingToolboxColorOptionButton(context).apply {
                    color = ContextCompat.getColor(context, colorRes)
                }
            )
        }
        // One thickness button per Pen thickness, in list order, so a button index equals the list
        // index that setPenThickness looks up.
        MainTool.Colored.Pen.thicknesses.forEach {
            binding.containerPenThickness.addView(
                DrawingToolboxPenThicknessOptionButton(context).apply {
                    thickness = it
                }
            )
        }
        // Reselecting a color opens the palette popup to replace it
        binding.containerPenColors.setOnItemReselected { index ->
            val button = binding.containerPenColors.getItem(index) as DrawingToolboxColorOptionButton
            // The popup content is rebuilt with this button's current color preselected; picking a
            // palette color writes it into the button, reports it with the button index, re-sends
            // the pen state through selectPen and closes the popup.
            setupColorPalettePopup(popup, button.color, MainTool.Colored.Pen.paletteColors) { color ->
                button.color = color
                listener?.onPenPaletteColorChanged(color, index)
                selectPen()
                popup.dismiss()
            }
            // Dismissed first so showPopup can anchor the shared popup again even when another
            // option popup is already open.
            popup.dismiss()
            showPopup(popup, binding.containerPenColors.getChildAt(index))
        }
        // Tapping a different color re-sends the full pen state through selectPen, which also
        // makes the pen the current tool.
        binding.containerPenColors.setOnItemSelected { _, _ -> selectPen() }
        // The raw thickness is reported on every tap, but the full drawing tool update goes out
        // only while the pen is current, so changing it while highlighting keeps the highlighter
        // active.
        binding.containerPenThickness.setOnItemSelected { _, _ ->
            val thickness =
                (binding.containerPenThickness.getSelectedItem() as DrawingToolboxPenThicknessOptionButton).thickness
            listener?.onPenThicknessChanged(thickness)
            if (currentTool == MainTool.Colored.Pen) {
                selectPen()
            }
        }
        // Starts with the first pen color selected.
        binding.containerPenColors.select(0, false)

        //highlighter
        binding.containerHighlighterColors.removeAllViews()
        // Same construction as the pen color row, using the three highlighter color resources.
        MainTool.Colored.Highlighter.colors.forEach { colorRes ->
            binding.containerHighlighterColors.addView(
                DrawingToolboxColorOptionButton(context).apply {
                    color = ContextCompat.getColor(context, colorRes)
                }
            )
        }
        MainTool.Colored.Highlighter.thicknesses.forEach {
            binding.containerHighlighterThickness.addView(
                DrawingToolboxHighlighterThicknessOptionButton(context).apply {
                    thickness = it
                }
            )
        }
        // Same palette flow as the pen row, except that the popup anchors on the reselected button
        // itself.
        binding.containerHighlighterColors.setOnItemReselected { index ->
            val button = binding.containerHighlighterColors.getItem(index) as DrawingToolboxColorOptionButton
            setupColorPalettePopup(popup, button.color, MainTool.Colored.Highlighter.paletteColors) { color ->
                button.color = color
                listener?.onHighlighterPaletteColorChanged(color, index)
                selectHighlighter()
                popup.dismiss()
            }
            popup.dismiss()
            showPopup(popup, button)
        }
        binding.containerHighlighterColors.setOnItemSelected { _, _ -> selectHighlighter() }
        // Reads the button at the callback's index rather than the selected item; as with the pen,
        // the full update goes out only while the highlighter is current.
        binding.containerHighlighterThickness.setOnItemSelected { index, _ ->
            val thickness =
                (binding.containerHighlighterThickness.getItem(index) as DrawingToolboxHighlighterThicknessOptionButton).thickness
            listener?.onHighlighterThicknessChanged(thickness)
            if (currentTool == MainTool.Colored.Highlighter) {
                selectHighlighter()
            }
        }
        binding.containerHighlighterColors.select(0, false)

        //eraser
        MainTool.Eraser.thicknesses.forEach {
            // The eraser has no color row, only this thickness row.
            binding.containerEraserThickness.addView(
                DrawingToolboxEraserThicknessOptionButton(context).apply {
                    thickness = it
                }
            )
        }
        // Any eraser thickness tap reports through selectEraser, which also makes the eraser
        // current.
        binding.containerEraserThickness.setOnItemSelected { _, _ -> selectEraser() }
        // Starts on the middle entry, 32.
        binding.containerEraserThickness.select(1, false)

        //main tools
        binding.mainTools.removeAllViews()
        // The order of these three calls sets the index mapping used by selectMainTool,
        // onSaveInstanceState, onRestoreInstanceState and the eraser popup.
        binding.mainTools.addView(btnPen)
        binding.mainTools.addView(btnHighlighter)
        binding.mainTools.addView(btnEraser)
        // A first tap selects the tool; a tap on the already selected one passes true so
        // selectMainTool can open that tool's option popup.
        binding.mainTools.setOnItemSelected { index, _ -> selectMainTool(index, false) }
        binding.mainTools.setOnItemReselected { index -> selectMainTool(index, true) }
        binding.mainTools.select(0, false)
    }

    /**
     * Stores the listener and at once replays the current eraser and pen state to it, because
     * everything selected during init went to a null listener.
     */
    fun setDrawingToolboxListener(listener: DrawingToolboxListener) {
        this.listener = listener

        //eraser
        run {
            val thickness = (binding.containerEraserThickness.getSelectedItem() as (DrawingToolboxEraserThicknessOptionButton)).thickness
            // With the initial eraser index 1, thickness 32f becomes 32 before dpToPx and is sent
            // with the current eraserType.
            listener.onEraserChanged(thickness.toInt().dpToPx().toFloat(), eraserType)
        }

        //pen
        run {
            val colorTool = MainTool.Colored.Pen
            // The color is resolved from the Pen resource list at the selected index.
            val color = ContextCompat.getColor(context, colorTool.colors[binding.containerPenColors.getSelectedIndex()])
            val thicknessIndex = binding.containerPenThickness.getSelectedIndex()
            // Holds the thickness value truncated to Int, not an index; for thickness index 1 it
            // is 6.
            val thicknessToolIndex = colorTool.thicknesses[thicknessIndex].toInt()
            // isHighlight and isDrawKey are both sent as false here, whatever switchStates holds.
            listener.onDrawingToolChanged(color, thicknessToolIndex.dpToPx().toFloat(), false, false)
        }
    }

    /**
     * Rebuilds the extraTools row from scratch on each call with one button per distinct option,
     * and makes the divider visible even when no options are passed.
     */
    fun setExtraTools(vararg option: ExtraToolOptions) {
        option.distinct().map {
            when (it) {
                ExtraToolOptions.LASSO -> {
                    DrawingToolboxExtraToolButton(context).apply {
                        setIcon(2131231678)
                    }
                }
                ExtraToolOptions.IMAGE -> {
                    DrawingToolboxExtraToolButton(context).apply {
                        setIcon(2131231675)
                    }
                }
            }
        }.also {
            binding.extraToolsDivider.visibility = View.VISIBLE

            // Buttons are added in distinct order and the selection handler maps an index back
            // through option.distinct(), so for setExtraTools(IMAGE, LASSO, IMAGE) index 0 means
            // IMAGE and index 1 means LASSO.
            binding.extraTools.also { view ->
                view.removeAllViews()

                it.forEach { button ->
                    view.addView(button)
                }
            }.setOnItemSelected { selectedIndex, _ ->
                when (option.distinct()[selectedIndex]) {
                    ExtraToolOptions.LASSO -> {
                        // Making an extra tool current clears the main tool selection and disables
                        // every option row before the host is told.
                        setCurrentSelectedTool(ExtraTool.Lasso)
                        setEnableMainToolOptions(shouldEnable = false)
                        listener?.onLassoSelected()
                    }
                    ExtraToolOptions.IMAGE -> {
                        setCurrentSelectedTool(ExtraTool.Image)
                        setEnableMainToolOptions(shouldEnable = false)
                        listener?.onImageSelected()
                    }
                }
            }
        }
    }

    /**
     * Keys are button indices in the pen color row and values are color ints written straight into
     * those buttons; the drawing tool update is re-sent only if the pen is current.
     */
    fun setUserSavedPenPaletteColors(colors: Map<Int, Int>) {
        colors.forEach { (indexToChange, colorToSet) ->
            (binding.containerPenColors.getItem(indexToChange) as DrawingToolboxColorOptionButton).color = colorToSet
        }

        if (currentTool == MainTool.Colored.Pen) {
            selectPen()
        }
    }

    /**
     * Same as the pen version for the highlighter color row.
     */
    fun setUserSavedHighlighterPaletteColors(colors: Map<Int, Int>) {
        colors.forEach { (indexToChange, colorToSet) ->
            (binding.containerHighlighterColors.getItem(indexToChange) as DrawingToolboxColorOptionButton).color = colorToSet
        }

        if (currentTool == MainTool.Colored.Highlighter) {
            selectHighlighter()
        }
    }

    /**
     * Maps the index in button order, 0 pen, 1 highlighter, 2 eraser; any other index throws from
     * the list lookup. A repeated tap on the current tool first opens its option popup; in every
     * case the tool is then selected, and the shared color area is shown for pen and highlighter
     * and hidden for the eraser.
     */
    fun selectMainTool(i: Int, isManyClicked: Boolean) {
        val tool = listOf(
            MainTool.Colored.Pen,
            MainTool.Colored.Highlighter,
            MainTool.Eraser
        )[i]

        when (tool) {
            MainTool.Colored.Pen -> {
                // currentTool is checked before selectPen updates it, so this holds only when the
                // pen was already current.
                if (tool == currentTool && isManyClicked) {
                    // The content is replaced before dismiss and show, so the popup reopens with
                    // freshly inflated views.
                    setupPenPopup(popup)

                    popup.apply {
                        dismiss()
                    }.let { showPopup(it, btnPen) }
                }
                selectPen()
                binding.containerColors.visibility = View.VISIBLE
            }
            MainTool.Colored.Highlighter -> {
                if (tool == currentTool && isManyClicked) {
                    setupHighlightPopup(popup)

                    popup.apply {
                        dismiss()
                    }.let { showPopup(it, btnHighlighter) }
                }
                selectHighlighter()
                binding.containerColors.visibility = View.VISIBLE
            }
            MainTool.Eraser -> {
                if (tool == currentTool && isManyClicked) {
                    setupEraserPopup(popup)

                    popup.apply {
                        dismiss()
                    }.let { showPopup(it, btnEraser) }
                }
                selectEraser()
                binding.containerColors.visibility = View.GONE
            }
        }
    }

    /**
     * Shows only the eraser thickness row, reports the selected thickness after dpToPx together
     * with eraserType, then makes the eraser current and enables the option rows.
     */
    fun selectEraser() {
        binding.containerEraserThickness.visibility = View.VISIBLE
        binding.containerPenColors.visibility = View.GONE
        binding.containerHighlighterColors.visibility = View.GONE
        binding.containerPenThickness.visibility = View.GONE
        binding.containerHighlighterThickness.visibility = View.GONE

        val thickness =
            (binding.containerEraserThickness.getSelectedItem() as (DrawingToolboxEraserThicknessOptionButton)).thickness
        listener?.onEraserChanged(thickness.toInt().dpToPx().toFloat(), eraserType)
        setCurrentSelectedTool(MainTool.Eraser)
        setEnableMainToolOptions(shouldEnable = true)
    }

    /**
     * Shows only the highlighter rows, tints the highlighter button with the selected color, sends
     * a translucent form of that color to the listener and makes the highlighter current.
     */
    fun selectHighlighter() {
        binding.containerHighlighterColors.visibility = View.VISIBLE
        binding.containerHighlighterThickness.visibility = View.VISIBLE
        binding.containerPenColors.visibility = View.GONE
        binding.containerPenThickness.visibility = View.GONE
        binding.containerEraserThickness.visibility = View.GONE

        val highlighterColor = (binding.containerHighlighterColors.getSelectedItem() as DrawingToolboxColorOptionButton).color
        // The button shows the selected color with its own alpha; only the value sent to the
        // listener is reduced.
        btnHighlighter.setColor(highlighterColor)

        // For the alpha below, an opaque color has alpha 255, 255 × 0.3 = 76.5, and roundToInt
        // gives 77; the RGB channels pass through unchanged, isHighlight is true and isDrawKey
        // comes from switchStates.
        val highlighterThickness = (binding.containerHighlighterThickness.getSelectedItem() as DrawingToolboxHighlighterThicknessOptionButton).thickness
        // The highlighter draws with 30% of the selected color's alpha
        listener?.onDrawingToolChanged(
            Color.argb(
                (Color.alpha(highlighterColor) * 0.3).roundToInt(),
                Color.red(highlighterColor),
                Color.green(highlighterColor),
                Color.blue(highlighterColor)
            ),
            highlighterThickness.toInt().dpToPx().toFloat(),
            true,
            switchStates[MainTool.Colored.Highlighter] ?: false
        )
        setCurrentSelectedTool(MainTool.Colored.Highlighter)
        setEnableMainToolOptions(shouldEnable = true)
    }

    /**
     * Shows only the pen rows, tints the pen button with the selected color, sends that color
     * unchanged with the thickness after dpToPx and the pen's switch flag, then makes the pen
     * current.
     */
    fun selectPen() {
        binding.containerPenColors.visibility = View.VISIBLE
        binding.containerPenThickness.visibility = View.VISIBLE

        binding.containerHighlighterColors.visibility = View.GONE
        binding.containerEraserThickness.visibility = View.GONE
        binding.containerHighlighterThickness.visibility = View.GONE

        val btnPenColor = (binding.containerPenColors.getSelectedItem() as DrawingToolboxColorOptionButton).color

        val thickness = (binding.containerPenThickness.getSelectedItem() as (DrawingToolboxPenThicknessOptionButton)).thickness

        btnPen.setColor(btnPenColor)

        listener?.onDrawingToolChanged(
            btnPenColor,
            thickness.toInt().dpToPx().toFloat(),
            false,
            switchStates[MainTool.Colored.Pen] ?: false
        )

        setCurrentSelectedTool(MainTool.Colored.Pen)
        setEnableMainToolOptions(shouldEnable = true)
    }

    /**
     * Selects the highlighter thickness button whose list value equals thickness; null or an
     * unlisted value falls back to DEFAULT_INDEX. For 16f the index is 1, for 12f it is 0. Any
     * exception thrown by select is caught and dropped by runCatching.
     */
    fun setHighlighterThickness(thickness: Float?) {
        binding.containerHighlighterThickness.also {
            runCatching {
                it.select(
                    MainTool.Colored.Highlighter.thicknesses.indexOf(thickness).let { index ->
                        if (index == -1) DEFAULT_INDEX else index
                    },
                    false
                )
            }
        }
    }

    /**
     * Same lookup over the pen thicknesses: 10f selects index 2, while null or an unlisted value
     * selects index 0.
     */
    fun setPenThickness(thickness: Float?) {
        binding.containerPenThickness.also {
            runCatching {
                it.select(
                    MainTool.Colored.Pen.thicknesses.indexOf(thickness).let { index ->
                        if (index == -1) DEFAULT_INDEX else index
                    },
                    false
                )
            }
        }
    }

    /**
     * Takes both enabled states from the host and re-tints both buttons to match.
     */
    fun setUndoRedoEnabled(canUndo: Boolean, canRedo: Boolean) {
        binding.btnUndo.isEnabled = canUndo
        binding.btnRedo.isEnabled = canRedo

        setupTintByEnabled(binding.btnUndo)
        setupTintByEnabled(binding.btnRedo)
    }

    /**
     * Replaces the shared popup's content with one palette button per resource in colorOptions and
     * preselects the entry whose resolved color equals defaultColor. The comparison uses resolved
     * color ints, so a color picked from this palette is found again on the next open. Selecting
     * an entry passes its color int to listener; closing the popup is left to that listener.
     */
    fun setupColorPalettePopup(
        popup: PopupWindow,
        defaultColor: Int,
        colorOptions: List<Int>,
        listener: (Int) -> Unit
    ) {
        val popupBinding = ViewDrawingToolColorOptionPopupBinding.inflate(LayoutInflater.from(context))

        popupBinding.root.also { popup.contentView = it }.also {
            popupBinding.palette.run {
                // Resolved once, so select and the selection handler both index into this same
                // list.
                val drawableColorOptions = colorOptions.map { ContextCompat.getColor(context, it) }

                drawableColorOptions.forEach {
                    addView(
                        DrawingToolboxColorPaletteButton(context).apply {
                            color = it

                            setPadding(
                                2.dpToPx(),
                                6.dpToPx(),
                                2.dpToPx(),
                                6.dpToPx()
                            )
                        }
                    )
                }

                drawableColorOptions.indexOf(defaultColor).let { selectIndex ->
                    select(selectIndex, false)
                }

                setOnItemSelected { selectedIndex, _ ->
                    listener(drawableColorOptions[selectedIndex])
                }
            }
        }.also {
            popupBinding.container.applyPopupBackground()
        }
    }

    /**
     * Records the tool, then clears the selection in the other group: an extra tool clears every
     * main tool button and disables the option rows, and a main tool clears every extra tool
     * button and enables them.
     */
    private fun setCurrentSelectedTool(value: DrawingTool) {
        currentTool = value

        if (value is ExtraTool) {
            setEnableMainToolOptions(shouldEnable = false)

            binding
                .mainTools
                .run {
                    clearSelection()
                    // Clears each child's own selected flag as well as the container's selection.
                    children.forEach { it.isSelected = false }
                }
        } else {
            setEnableMainToolOptions(shouldEnable = true)

            binding
                .extraTools
                .run {
                    clearSelection()
                    children.forEach { it.isSelected = false }
                }
        }
    }

    /**
     * Applies one enabled state to all five option rows, whether or not they are visible.
     */
    private fun setEnableMainToolOptions(shouldEnable: Boolean) {
        binding.containerPenColors.isEnabled = shouldEnable
        binding.containerPenThickness.isEnabled = shouldEnable
        binding.containerHighlighterColors.isEnabled = shouldEnable
        binding.containerHighlighterThickness.isEnabled = shouldEnable
        binding.containerEraserThickness.isEnabled = shouldEnable
    }

    /**
     * Builds fresh eraser popup content. The radio button matching eraserType is checked; a change
     * stores the new type, updates the eraser button's type and reports through selectEraser; the
     * delete-all button calls onDeleteAll and closes the popup.
     */
    private fun setupEraserPopup(popupWindow: PopupWindow) {
        ViewDrawingToolEraserOptionPopupBinding.inflate(LayoutInflater.from(context)).run {
            root.also { popupWindow.contentView = it }.also {
                eraserType.let { selectedEraser ->
                    radioGroup.check(
                        when (selectedEraser) {
                            EraserType.PIXEL -> 2131364026
                            EraserType.OBJECT -> 2131364025
                        }
                    )
                }

                // Attached after the initial check, so setting the starting state does not fire
                // it; any ID other than the two radio buttons maps to PIXEL.
                radioGroup.setOnCheckedChangeListener { _, checkedId ->
                    eraserType = when (checkedId) {
                        2131364025 -> EraserType.OBJECT
                        2131364026 -> EraserType.PIXEL
                        else -> EraserType.PIXEL
                    }

                    (binding.mainTools.getItem(2) as DrawingToolboxToolEraserButton).type = eraserType
                    selectEraser()
                }

                deleteAll.setOnClickListener {
                    listener?.onDeleteAll()
                    popupWindow.dismiss()
                }
            }.also {
                container.applyPopupBackground()
            }
        }
    }

    /**
     * The switch is set from switchStates before its click listener is attached; each click flips
     * the stored flag rather than reading the switch, then re-sends the highlighter state so the
     * new isDrawKey reaches the listener.
     */
    private fun setupHighlightPopup(popupWindow: PopupWindow) {
        ViewDrawingToolHighlighterOptionPopupBinding.inflate(LayoutInflater.from(context)).run {
            root.also { popupWindow.contentView = it }.also {

                switchState.setChecked(switchStates[MainTool.Colored.Highlighter] ?: false, false)


                switchState.setOnClickListener {
                    val isChecked = !(switchStates[MainTool.Colored.Highlighter] ?: false)
                    switchStates[MainTool.Colored.Highlighter] = isChecked
                    switchState.setChecked(isChecked, true)
                    selectHighlighter()
                }
            }.also {
                container.applyPopupBackground()
            }
        }
    }

    /**
     * Same switch flow as the highlighter popup, keyed on the pen and re-sent through selectPen.
     */
    private fun setupPenPopup(popupWindow: PopupWindow) {

        ViewDrawingToolPenOptionPopupBinding.inflate(LayoutInflater.from(context)).run {
            root.also { popupWindow.contentView = it }.also {
                switchState.setChecked(
                    switchStates[MainTool.Colored.Pen] ?: false,
                    false
                )

                switchState.setOnClickListener {
                    val isChecked = !(switchStates[MainTool.Colored.Pen] ?: false)
                    switchStates[MainTool.Colored.Pen] = isChecked
                    switchState.setChecked(isChecked, true)
                    selectPen()
                }
            }.also {
                container.applyPopupBackground()
            }
        }
    }

    // Rounded white card with a light gray shadow
    private fun View.applyPopupBackground() {
        // Corner radius is 12 passed through dpToPx; elevation 28 sets the size of the drawn
        // shadow.
        background = MaterialShapeDrawable(
            ShapeAppearanceModel.Builder()
                .setAllCorners(RoundedCornerTreatment())
                .setAllCornerSizes(12.dpToPx().toFloat())
                .build()
        ).apply {
            // ALWAYS makes MaterialShapeDrawable draw its own shadow on every API level instead of
            // relying on platform elevation shadows.
            setShadowCompatibilityMode(MaterialShapeDrawable.SHADOW_COMPAT_MODE_ALWAYS)
            setShadowColor(Color.LTGRAY)
            setFillColor(ColorStateList.valueOf(Color.WHITE))
            setElevation(28f)
        }
    }

    /**
     * Every popup opens as a drop-down from its anchor with the same horizontal offset and center
     * gravity.
     */
    private fun showPopup(popup: PopupWindow, anchor: View) {
        popup.showAsDropDown(anchor, (-139).dpToPx(), 0.dpToPx(), Gravity.CENTER)
    }

    /**
     * Chooses between two theme attributes by the button's enabled state, resolves the chosen
     * attribute to a color resource and applies it as a single-color tint.
     */
    private fun setupTintByEnabled(button: ImageButton) {
        (if (button.isEnabled) ContextCompat.getColor(button.context, resolveAttrResId(button.context, 2130968978))
        else ContextCompat.getColor(button.context, resolveAttrResId(button.context, 2130968981)))
            .also { button.imageTintList = ColorStateList.valueOf(it) }
    }

    /**
     * Returns null when the superclass has no state; otherwise stores currentTool as 0 to 4 in the
     * order pen, highlighter, eraser, lasso, image, plus the selected pen color, highlighter color
     * and eraser thickness indices.
     */
    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState() ?: return null
        return SavedState(superState).apply {
            // No else branch is needed because DrawingTool is sealed, so adding a subtype forces
            // this mapping to be extended.
            mainToolIndex = when (currentTool) {
                is MainTool.Colored.Pen -> 0
                is MainTool.Colored.Highlighter -> 1
                is MainTool.Eraser -> 2
                is ExtraTool.Lasso -> 3
                is ExtraTool.Image -> 4
            }

            penColorIndex = binding.containerPenColors.getSelectedIndex()

            highlighterColorIndex = binding.containerHighlighterColors.getSelectedIndex()

            eraserThicknessIndex = binding.containerEraserThickness.getSelectedIndex()
        }
    }

    /**
     * Restores the three option indices before the tool, so the option rows already hold the saved
     * selections when the tool is selected.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        super.onRestoreInstanceState(state)

        // Any other state type, null included, stops here after the superclass has handled it.
        val savedState = state as? SavedState ?: return

        binding.containerPenColors.select(
            savedState.penColorIndex,
            true
        )

        binding.containerHighlighterColors.select(
            savedState.highlighterColorIndex,
            true
        )

        binding.containerEraserThickness.select(
            savedState.eraserThicknessIndex,
            true
        )

        // Mirrors the mapping in onSaveInstanceState; an unknown value throws.
        val tool = when (savedState.mainToolIndex) {
            0 -> MainTool.Colored.Pen
            1 -> MainTool.Colored.Highlighter
            2 -> MainTool.Eraser
            3 -> ExtraTool.Lasso
            4 -> ExtraTool.Image
            else -> throw Exception("Not Supported Tool")
        }

        when (tool) {
            MainTool.Colored.Pen -> binding.mainTools.select(0, true)
            MainTool.Colored.Highlighter -> binding.mainTools.select(1, true)
            MainTool.Eraser -> binding.mainTools.select(2, true)
            ExtraTool.Lasso -> binding.extraTools.select(0, true)
            ExtraTool.Image -> binding.extraTools.select(1, true)
        }
    }

    /**
     * Carries the four indices across recreation; each defaults to 0.
     */
    class SavedState : BaseSavedState {
        var mainToolIndex = 0
        var penColorIndex = 0
        var highlighterColorIndex = 0
        var eraserThicknessIndex = 0

        override fun toString(): String {
            return "mainToolIndex: $mainToolIndex, penColorToolIndex: $penColorIndex, highlightColorToolIndex: $highlighterColorIndex, eraserThicknessToolIndex: $eraserThicknessIndex"
        }

        constructor(superState: Parcelable) : super(superState)

        /**
         * Reads only the superclass part of the parcel; CREATOR reads the four ints that follow.
         */
        constructor(parcel: Parcel) : super(parcel)

        /**
         * Writes the superclass state first, then the four ints in a fixed order that
         * createFromParcel reads back in the same order.
         */
        override fun writeToParcel(
            out: Parcel,
            flags: Int
        ) {
            super.writeToParcel(out, flags)

            out.writeInt(mainToolIndex)
            out.writeInt(penColorIndex)
            out.writeInt(highlighterColorIndex)
            out.writeInt(eraserThicknessIndex)
        }

        /**
         * Named CREATOR so Parcelable finds it as the class's static CREATOR field when
         * unparceling.
         */
        companion object CREATOR : Parcelable.Creator<SavedState> {
            override fun createFromParcel(parcel: Parcel): SavedState =
                SavedState(parcel).apply {
                    mainToolIndex = parcel.readInt()
                    penColorIndex = parcel.readInt()
                    highlighterColorIndex = parcel.readInt()
                    eraserThicknessIndex = parcel.readInt()
                }

            override fun newArray(size: Int): Array<SavedState?> = arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Fallback thickness index used by setPenThickness and setHighlighterThickness when the
         * value is null or not in the list.
         */
        private const val DEFAULT_INDEX = 0

    }
}
