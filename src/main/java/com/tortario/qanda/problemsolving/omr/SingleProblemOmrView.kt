/*
 * A floating answer panel that picks one of two modes from the data it gets. A single Subjective
 * item shows a drawing canvas with pen, eraser, clear and a userUnknown toggle; any other
 * non-empty list shows the items in a RecyclerView, with a number keypad for NumberSubjective
 * items. The panel moves through drawingDialogPositioner, which must be assigned, along with
 * viewRect, before the first layout. setData clears the positioner's dragging flag, and the next
 * onLayout then moves the panel to the computed position once. Every user edit reaches the caller
 * through the onChanged callback given to setListeners, and the keypad goes into the hosting
 * Activity's decor view, so the context must be an Activity.
 */
package com.tortario.qanda.problemsolving.omr

import android.content.res.Resources
import kotlin.math.roundToInt
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.tortario.qanda.baseapp.ui.dialog.DialogPositioner
import com.tortario.qanda.baseapp.ui.dialog.PositionMode
import com.tortario.qanda.baseapp.util.setNegativeButtonDefault
import com.tortario.qanda.problemsolving.R
import com.tortario.qanda.problemsolving.databinding.ViewSingleOmrBinding
import com.tortario.qanda.problemsolving.omr.keypad.NumberKeypadView
import com.tortario.qanda.problemsolving.omr.list.OmrObjectiveAnswerItem
import com.tortario.qanda.problemsolving.omr.list.OmrSingleProblemDecoration
import com.tortario.qanda.problemsolving.omr.list.SingleProblemOmrAnswerListAdapter
import kotlin.math.min
import android.widget.FrameLayout
import com.tortario.qanda.baseapp.util.dp
import dagger.hilt.android.AndroidEntryPoint

@SuppressLint("ClickableViewAccessibility")
@AndroidEntryPoint(FrameLayout::class)
class SingleProblemOmrView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Hilt_SingleProblemOmrView(context, attrs, defStyleAttr), OmrViewInterface {

    /**
     * Area the panel lives in: it caps the measured height in list mode and anchors the keypad.
     */
    lateinit var viewRect: Rect
    /**
     * Its dragging flag doubles as a signal: false means the next onLayout snaps the panel to
     * computePosition.
     */
    lateinit var drawingDialogPositioner: DialogPositioner
    /**
     * Keypad currently attached to the decor view, or null.
     */
    var keypadView: NumberKeypadView? = null
    private var viewMode = ViewMode.NONE
    /**
     * Latest edited copy of the subjective item; each edit starts from it, so edits build on one
     * another rather than on the original item.
     */
    private var pendingSubjective: OmrObjectiveAnswerItem.Subjective? = null
    private var onChanged: (OmrObjectiveAnswerItem) -> Unit = {}
    private var onClosed: (Unit) -> Unit = {}
    private var onSubmit: (Unit) -> Unit = {}
    /**
     * Lazy so the callbacks can refer to adapter itself; they run only after it exists.
     */
    private val adapter: SingleProblemOmrAnswerListAdapter by lazy {
        SingleProblemOmrAnswerListAdapter(
            { changedQuestion ->
                adapter.submitList(
                    adapter.currentList.map {
                        // Replaces the item with the same question number, then reports it.
                        if (it.questionNumber == changedQuestion.questionNumber) changedQuestion
                        else it
                    }
                )
                onChanged(changedQuestion)
            },
            { question ->
                val questionNumber = question.questionNumber
                // deselect the previously selected answer and select the tapped one
                val newList = adapter.currentList.toMutableList()
                // Found through the adapter's selectedNumber before it is overwritten below.
                val previous = adapter.currentList.firstOrNull {
                    it.questionNumber == adapter.selectedNumber
                }
                // Only NumberSubjective items get their selected flag changed; other item kinds
                // are left as they are.
                if (previous is OmrObjectiveAnswerItem.NumberSubjective) {
                    newList[adapter.currentList.indexOf(previous)] = previous.copy(selected = false)
                }
                val selected = adapter.currentList.firstOrNull { it.questionNumber == questionNumber }
                if (selected is OmrObjectiveAnswerItem.NumberSubjective) {
                    newList[adapter.currentList.indexOf(selected)] = selected.copy(selected = true)
                }
                adapter.selectedNumber = questionNumber
                adapter.submitList(newList)
                // Any keypad for the previous question is removed before a new one is shown.
                removeKeypad()

                showKeyPad(
                    { inputType ->
                        val current = adapter.currentList.firstOrNull {
                            it.questionNumber == question.questionNumber
                        }
                        var updated: OmrObjectiveAnswerItem.NumberSubjective? = null
                        // Input stops at 10 characters. A digit is appended, so "123" and 4 give
                        // "1234", and a minus is applied only when the answer is empty; on a
                        // non-empty answer the item comes back unchanged and is still reported.
                        if (current is OmrObjectiveAnswerItem.NumberSubjective && current.inputNumber.length < 10) {
                            updated = when (inputType) {
                                is InputType.Number -> adapter.updateSubjectiveAnswer(current, current.inputNumber + inputType.value)
                                is InputType.Minus -> if (current.inputNumber.isEmpty()) adapter.updateSubjectiveAnswer(current, "-") else current
                            }
                        }
                        if (updated != null) onChanged(updated)
                    },
                    {
                        val current = adapter.currentList.firstOrNull {
                            it.questionNumber == question.questionNumber
                        }
                        var updated: OmrObjectiveAnswerItem.NumberSubjective? = null
                        if (current is OmrObjectiveAnswerItem.NumberSubjective) {
                            // dropLast(1) on an empty answer leaves it empty.
                            updated = adapter.updateSubjectiveAnswer(current, current.inputNumber.dropLast(1))
                        }
                        if (updated != null) onChanged(updated)
                    }
                )
            },
            { changedQuestion ->
                adapter.clearSelection()
                // Choosing an answer through this callback ends any keypad session before the list
                // is updated.
                removeKeypad()
                adapter.submitList(
                    adapter.currentList.map {
                        if (it.questionNumber == changedQuestion.questionNumber) changedQuestion
                        else it
                    }
                )
                onChanged(changedQuestion)
            }
        )
    }
    /**
     * Inflated and attached to this layout at construction, so both mode layouts exist from the
     * start.
     */
    private val binding = ViewSingleOmrBinding.inflate(LayoutInflater.from(context), this, true)

    private fun showKeyPad(onInput: (InputType) -> Unit, onDelete: (Unit) -> Unit) {
        // A copy of viewRect whose right edge is pulled in by this view's width less 20 dp: right
        // 1000, width 504 and 20 dp as 40 px give 536. The keypad is placed with INNER_RIGHT and
        // INNER_BOTTOM against that rect.
        val hostViewRect = Rect(viewRect).apply {
            right = right - this@SingleProblemOmrView.width + 16.dp + 4.dp
        }
        val positionMode = PositionMode(
            hostViewRect,
            PositionMode.PositionX.INNER_RIGHT,
            PositionMode.PositionY.INNER_BOTTOM
        )
        val keypad = NumberKeypadView(context)
        // The keypad gets its own positioner, separate from the panel's.
        keypad.drawingDialogPositioner = DialogPositioner().apply {
            setup(keypad, viewRect, positionMode)
        }
        keypad.setOnNumberPadClickListener(object : NumberKeypadView.OnNumberPadClickListener {
            override fun onNumberClicked(number: Int) = onInput(InputType.Number(number))
            override fun onMinusClicked() = onInput(InputType.Minus)
            override fun onDeleteClicked() = onDelete(Unit)
            // The other key ends the session through reset, which removes the keypad and clears
            // the selection.
            override fun onOtherClicked() = reset()
        })
        // Kept so removeKeypad can detach it later.
        keypadView = keypad

        ((context as Activity).window.decorView as ViewGroup).addView(
            keypadView,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
    }

    private fun setData(data: List<OmrObjectiveAnswerItem>) {
        when (viewMode) {
            // After the list diff is committed, dragging is cleared so the next layout repositions
            // the panel for the new height.
            ViewMode.MULTIPLE -> adapter.submitList(data) {
                drawingDialogPositioner.dragging = false
            }
            ViewMode.SINGLE_SUBJECTIVE -> {
                // A first item that is not Subjective leaves the view unchanged.
                val item = data[0] as? OmrObjectiveAnswerItem.Subjective ?: return
                // Reset to the incoming item, dropping edits made to the previous one.
                pendingSubjective = item
                with(binding.singleSubjectiveOmr) {
                    tvQuestionNumber.text = context.getString(
                        R.string.text_question_format,
                        item.questionNumber
                    )

                    canvasView.run {
                        // Old strokes are wiped before the item's saved ones are restored, because
                        // initData only adds.
                        pathPointList.clear()
                        currentPath.rewind()
                        invalidate()
                        val points = item.subjectiveData?.pointList
                        if (points != null) initData(points)
                        // Reports the canvas's whole normalized drawing after every finished
                        // gesture.
                        setDrawingPathListener(object : CanvasDrawingListener {
                            override fun onDrawingChanged() {
                                (pendingSubjective ?: item).withSubjectiveData(canvasView.data).also {
                                    pendingSubjective = it
                                    onChanged(it)
                                }
                            }
                        })
                    }

                    // ignore clicks within 200 ms of the last handled one
                    var lastClickTime = 0L
                    // These listeners are replaced on each call, and each new one gets a fresh
                    // click timer.
                    bottomUserUnknown.setOnClickListener {
                        val currentTimeMillis = System.currentTimeMillis()
                        if (currentTimeMillis - lastClickTime >= 200L) {
                            // True only when pendingSubjective exists and is currently false, so
                            // each click flips the flag: false becomes true and true becomes
                            // false.
                            val isUserUnknown = pendingSubjective?.userUnknown == false
                            (pendingSubjective ?: item).withUserUnknown(isUserUnknown).also {
                                pendingSubjective = it
                                onChanged(it)
                            }
                            checkbox.isChecked = isUserUnknown
                            lastClickTime = currentTimeMillis
                        }
                    }
                    checkbox.isChecked = item.userUnknown

                    var lastClickTime2 = 0L
                    btnClear.setOnClickListener {
                        val currentTimeMillis = System.currentTimeMillis()
                        if (currentTimeMillis - lastClickTime2 >= 200L) {
                            // The confirm dialog appears only if there are strokes; the timer
                            // advances either way.
                            if (canvasView.pathPointList.isNotEmpty()) {
                                // Confirming clears the canvas and reports the item with the now
                                // empty drawing.
                                MaterialAlertDialogBuilder(context)
                                    .setTitle(R.string.alert_title_reset_omr)
                                    .setMessage(R.string.alert_message_reset_omr)
                                    .setPositiveButton(R.string.text_reset) { _, _ ->
                                        canvasView.clear()
                                        (pendingSubjective ?: item).withSubjectiveData(canvasView.data).also {
                                            pendingSubjective = it
                                            onChanged(it)
                                        }
                                    }
                                    .setNegativeButtonDefault(R.string.text_cancel)
                                    .show()
                            }
                            lastClickTime2 = currentTimeMillis
                        }
                    }
                }
                // Lets the next layout place the panel.
                drawingDialogPositioner.dragging = false
            }
            else -> {}
        }
    }

    private fun setHandleView(view: View) {
        // Drags the whole panel in screen coordinates; up and cancel are consumed without a final
        // dragTo, and other actions return false.
        view.setOnTouchListener { _, motionEvent ->
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    drawingDialogPositioner.startDrag(motionEvent.rawX, motionEvent.rawY)
                }
                MotionEvent.ACTION_MOVE -> drawingDialogPositioner.dragTo(motionEvent.rawX, motionEvent.rawY, false)
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {}
                else -> return@setOnTouchListener false
            }
            true
        }
    }

    override fun setFingerMode(fingerMode: Boolean) {
        // Affects only the drawing canvas.
        binding.singleSubjectiveOmr.canvasView.fingerMode = fingerMode
    }

    override fun setOmrData(data: List<OmrObjectiveAnswerItem>) {
        // Removes any keypad and selection before new data arrives, even when the data is empty.
        reset()

        // Empty data keeps the current mode and visibility.
        if (data.isEmpty()) return

        if (data.size == 1 && data[0] is OmrObjectiveAnswerItem.Subjective) {
            // The one-time setup runs only when switching into this mode, so these listeners are
            // not re-added for each item.
            if (viewMode != ViewMode.SINGLE_SUBJECTIVE) {
                this.setLayerType(View.LAYER_TYPE_HARDWARE, null) // draw canvas on a hardware layer
                with(binding.singleSubjectiveOmr) {
                    bottomUserUnknown.visibility = View.VISIBLE
                    btnSubmit.visibility = View.GONE

                    setHandleView(container)

                    var lastClickTime = 0L
                    // The pen and eraser buttons ignore clicks within 200 ms of the last accepted
                    // one and keep the pen marker and eraser selection in step with penMode.
                    btnPen.setOnClickListener {
                        val currentTimeMillis = System.currentTimeMillis()
                        if (currentTimeMillis - lastClickTime >= 200L) {
                            canvasView.penMode = true
                            penColored.visibility = View.VISIBLE
                            btnEraser.isSelected = false
                            lastClickTime = currentTimeMillis
                        }
                    }

                    var lastClickTime2 = 0L
                    btnEraser.setOnClickListener {
                        val currentTimeMillis = System.currentTimeMillis()
                        if (currentTimeMillis - lastClickTime2 >= 200L) {
                            canvasView.penMode = false
                            btnEraser.isSelected = true
                            penColored.visibility = View.GONE
                            lastClickTime2 = currentTimeMillis
                        }
                    }
                }
                viewMode = ViewMode.SINGLE_SUBJECTIVE
            }
        } else {
            if (viewMode != ViewMode.MULTIPLE) {
                // Guarded by the decoration count, because each call adds one more decoration.
                if (binding.multipleOmr.listOmr.itemDecorationCount == 0) {
                    binding.multipleOmr.listOmr.addItemDecoration(
                        OmrSingleProblemDecoration(
                            ContextCompat.getColor(context, R.color.color_efeff4)
                        )
                    )
                }
                binding.multipleOmr.listOmr.itemAnimator = null
                binding.multipleOmr.listOmr.adapter = adapter
                setHandleView(binding.multipleOmr.frameTop)
                viewMode = ViewMode.MULTIPLE
            }
        }

        // setData branches on viewMode, so it runs after the mode is settled.
        setData(data)

        // Exactly one layout is shown, matching the mode.
        binding.multipleOmr.root.isVisible = viewMode == ViewMode.MULTIPLE
        binding.singleSubjectiveOmr.root.isVisible = viewMode == ViewMode.SINGLE_SUBJECTIVE
    }

    /**
     * Hidden means GONE, so the panel takes no layout space.
     */
    override var isVisible: Boolean
        get() = visibility == View.VISIBLE
        set(visible) {
            visibility = if (visible) View.VISIBLE else View.GONE
        }
    /**
     * Leaves the answers untouched and moves the panel to the position the positioner computes.
     */
    override fun clear() {
        drawingDialogPositioner.computePosition().let {
            x = it.x
            y = it.y
        }
    }
    /**
     * Ends a keypad session by removing the keypad and clearing the list selection.
     */
    override fun reset() {
        removeKeypad()
        adapter.clearSelection()
    }

    override fun setListeners(
        onChanged: (OmrObjectiveAnswerItem) -> Unit,
        onClosed: (Unit) -> Unit,
        onSubmit: (Unit) -> Unit
    ) {
        this.onChanged = onChanged
        this.onClosed = onClosed
        this.onSubmit = onSubmit
    }

    /**
     * Detaches the keypad from the decor view and forgets it.
     */
    fun removeKeypad() {
        ((context as Activity).window.decorView as ViewGroup).removeView(keypadView)
        keypadView = null
    }

    /** measuring */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Snaps to the computed position once per setData, then sets dragging so later layouts,
        // such as those during a drag, keep the dragged position.
        if (!drawingDialogPositioner.dragging) {
            clear()
            drawingDialogPositioner.dragging = true
        }
    }
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // List mode uses a fixed width of 252 dp and a height from the item count. Each item adds
        // 44 dp plus 29 dp, so 5 items add 365 dp to the top bar's height, margins and padding,
        // and the sum is capped at viewRect's height.
        if (viewMode == ViewMode.MULTIPLE) {
            val targetWidth = 220.dp + 32.dp
            val topHeight = binding.multipleOmr.frameTop.layoutParams.height
            val contentHeight = adapter.currentList.size * 44.dp
            val totalItemHeight = topHeight + contentHeight + (adapter.currentList.size * 29.dp)
            val marginParams = binding.multipleOmr.frameLayout.layoutParams as? ViewGroup.MarginLayoutParams
            val fixedHeight = totalItemHeight +
                (marginParams?.bottomMargin ?: 0) + (marginParams?.topMargin ?: 0) +
                binding.multipleOmr.listOmr.paddingBottom
            val height = min(fixedHeight, viewRect.height())

            super.onMeasure(
                View.MeasureSpec.makeMeasureSpec(targetWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
            )
        } else super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    companion object
}

/**
 * Converts dp to whole pixels with the system display density, rounding to nearest: 2 dp at
 * density 2.625 gives 5.25, so 5.
 */
fun dpToPx(dp: Int): Int {
    val density = Resources.getSystem().displayMetrics.density
    return (dp * density).roundToInt()
}
