/*
 * A draggable panel over a QNoteActivity that shows answers either as a list (MULTIPLE) or, when
 * given exactly one Subjective item, as a drawing canvas (SINGLE_SUBJECTIVE). It must be built
 * through create, which sets the DialogPositioner and viewRect that onLayout, onMeasure and the
 * keypad read. setOmrData picks the mode, wires that mode's controls the first time it is entered,
 * passes the items to setData and shows only the matching layout. Every answer edit, from list
 * rows, the keypad or the canvas, is reported through onChanged with the updated model. For number
 * questions a NumberKeypadView is added to the activity's decor view, and reset or removeKeypad
 * takes it away.
 */
package com.tortario.qanda.schoolexam.omr

import android.app.Activity
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.tortario.qanda.baseapp.util.setDismissButton
import com.tortario.qanda.schoolexam.DialogPositioner
import com.tortario.qanda.schoolexam.PositionMode
import com.tortario.qanda.schoolexam.databinding.ViewSingleOmrBinding
import com.tortario.qanda.schoolexam.drawing.ui.QNoteActivity
import com.tortario.qanda.schoolexam.omr.keypad.NumberKeypadView
import com.tortario.qanda.schoolexam.omr.list.OmrObjectiveAnswerListItemModel
import com.tortario.qanda.schoolexam.omr.list.OmrSingleProblemDecoration
import com.tortario.qanda.schoolexam.omr.list.SingleProblemOmrAnswerListAdapter
import dagger.hilt.android.AndroidEntryPoint
import kotlin.math.min

@AndroidEntryPoint
class SingleProblemOmrView(
    context: QNoteActivity,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : Hilt_SingleProblemOmrView(context, attrs, defStyleAttr), OmrViewInterface {

    /**
     * Both layouts are inflated into this view at construction; setOmrData later shows one and
     * hides the other.
     */
    private val binding = ViewSingleOmrBinding.inflate(
        LayoutInflater.from(context), this, true
    )


    /**
     * Created on first use; the callbacks can refer to adapter itself because they only run after
     * the lazy value exists.
     */
    private val adapter: SingleProblemOmrAnswerListAdapter by lazy {
        // Callbacks in order: a FiveObjective answer changed, a NumberSubjective question tapped,
        // and any other item changed; the first and third put the item with the same
        // questionNumber into a new list and then report it through onChanged.
        SingleProblemOmrAnswerListAdapter(
            { changedQuestion: OmrObjectiveAnswerListItemModel.FiveObjective ->
                adapter.submitList(adapter.currentList.map { prevPageModel ->
                    if (prevPageModel.questionNumber == changedQuestion.questionNumber) changedQuestion else prevPageModel
                })
                onChanged(changedQuestion)
            },
            { question: OmrObjectiveAnswerListItemModel.NumberSubjective ->
                val number = question.questionNumber
                // A copy, so the submitted list is a new instance; only the previously and newly
                // selected rows are replaced in it.
                val newList = adapter.currentList.toMutableList()

                // Deselect the previously selected question and select the clicked one
                val previousItem = adapter.currentList.find {
                    it.questionNumber == adapter.selectedNumber
                }
                if (previousItem is OmrObjectiveAnswerListItemModel.NumberSubjective) {
                    // Tapping the already selected question writes the same index twice, and the
                    // second write leaves it selected.
                    newList[adapter.currentList.indexOf(previousItem)] = previousItem.copy(isSelected = false)
                }
                val selectedItem = adapter.currentList.find {
                    it.questionNumber == number
                }
                if (selectedItem is OmrObjectiveAnswerListItemModel.NumberSubjective) {
                    newList[adapter.currentList.indexOf(selectedItem)] = selectedItem.copy(isSelected = true)
                }
                adapter.selectedNumber = number
                adapter.submitList(newList)

                // Any earlier keypad is removed before a new one is built, so this view keeps at
                // most one keypad in the decor view.
                removeKeypad()

                // Looks the item up again at input time because the list may have been replaced
                // since the tap; text grows only while shorter than 10 characters, so "123456789"
                // takes one more character and then stops, and "-" counts toward the limit.
                val onNumberInput: (String) -> Unit = { input ->
                    val answerItem = adapter.currentList.find {
                        it.questionNumber == question.questionNumber
                    }
                    if (answerItem is OmrObjectiveAnswerListItemModel.NumberSubjective &&
                        answerItem.inputNumber.length < 10
                    ) {
                        // A null result means nothing is reported through onChanged.
                        val newAnswerItem = adapter.updateSubjectiveAnswer(
                            answerItem,
                            "${answerItem.inputNumber}$input"
                        )
                        if (newAnswerItem != null)
                            onChanged(newAnswerItem)
                    }
                }
                // Drops the last character; empty text stays empty.
                val onDelete: (Unit) -> Unit = {
                    val answerItem = adapter.currentList.find {
                        it.questionNumber == question.questionNumber
                    }
                    if (answerItem is OmrObjectiveAnswerListItemModel.NumberSubjective) {
                        val newAnswerItem =
                            adapter.updateSubjectiveAnswer(
                                answerItem,
                                answerItem.inputNumber.dropLast(1)
                            )
                        if (newAnswerItem != null)
                            onChanged(newAnswerItem)
                    }
                }

                // Moves the right edge left by this view's width, then right by 20 dp; with right
                // 1000, width 600 and 20 dp as 60 px, right becomes 460.
                val keypadRect = Rect(viewRect).apply {
                    right = (right - this@SingleProblemOmrView.width) + 16.dpToPx + 4.dpToPx
                }
                val positionMode = PositionMode(
                    keypadRect,
                    PositionMode.PositionX.INNER_RIGHT,
                    PositionMode.PositionY.INNER_BOTTOM
                )
                val keypad = NumberKeypadView(context)
                // The keypad gets its own positioner, attached with viewRect and the adjusted
                // PositionMode.
                keypad.drawingDialogPositioner = DialogPositioner().apply {
                    attach(keypad, viewRect, positionMode)
                }
                keypad.setOnNumberPadClickListener(object :
                    NumberKeypadView.OnNumberPadClickListener {
                    override fun onNumberClick(number: Int) {
                        onNumberInput(number.toString())
                    }

                    // The extra key runs reset, which removes the keypad and clears the adapter's
                    // subjective selection.
                    override fun onExtraClick() {
                        this@SingleProblemOmrView.reset()
                    }

                    override fun onDeleteClick() {
                        onDelete(Unit)
                    }

                    // Minus goes through the same append path, so it is subject to the same
                    // 10-character limit.
                    override fun onMinusClick() {
                        onNumberInput("-")
                    }

                })
                // Kept so removeKeypad can find and detach this keypad later.
                keypadView = keypad

                (context as Activity).window.decorView.apply {
                    (this as ViewGroup).addView(
                        keypadView,
                        ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    )
                }
            },
            { changedQuestion: OmrObjectiveAnswerListItemModel ->
                adapter.clearSelectedSubjective()
                // A change from any other row ends number entry before the item is swapped in and
                // reported.
                removeKeypad()
                adapter.submitList(adapter.currentList.map { prevPageModel ->
                    if (prevPageModel.questionNumber == changedQuestion.questionNumber) changedQuestion else prevPageModel
                })
                onChanged(changedQuestion)
            }
        )
    }


    /**
     * Changes no answer data; it moves this view to the position the positioner computes.
     */
    override fun clear(){
        drawingDialogPositioner.calculatePosition().let {
            x = it.x
            y = it.y
        }
    }
    /**
     * Replaces all three callbacks by position; earlier callbacks are dropped.
     */
    override fun setListeners(
        onChanged: (OmrObjectiveAnswerListItemModel) -> Unit,
        onClosed: (Unit) -> Unit,
        onSubmit: (Unit) -> Unit
    ) {
        this.onChanged = onChanged
        this.onClosed = onClosed
        this.onSubmit = onSubmit
    }

    /**
     * Closes the keypad and calls clearSelectedSubjective on the adapter; setOmrData runs this
     * before loading new data, and stored answers are not touched.
     */
    override fun reset() {
        removeKeypad()
        adapter.clearSelectedSubjective()
    }

    /**
     * Set only by create; the keypad uses it as its bounds and onMeasure caps the MULTIPLE height
     * at its height.
     */
    private lateinit var viewRect: Rect
    var viewMode = ViewMode.NONE
    /**
     * Latest Subjective model in SINGLE_SUBJECTIVE mode; each canvas, clear or unknown change
     * builds a new model from it and stores it back, so edits build on each other.
     */
    private var subjectiveModel: OmrObjectiveAnswerListItemModel.Subjective? = null
    var onChanged: (OmrObjectiveAnswerListItemModel) -> Unit = {}
    var onClosed: (Unit) -> Unit = {}
    var onSubmit: (Unit) -> Unit = {}
    private var keypadView: NumberKeypadView? = null
    /**
     * Detaches the keypad from the activity's decor view and forgets it; context must be an
     * Activity.
     */
    fun removeKeypad() {
        (context as Activity).window.decorView.apply {
            (this as ViewGroup).removeView(keypadView)
        }
        keypadView = null
    }

    override fun isVisible(): Boolean {
        return visibility == View.VISIBLE
    }

    /**
     * Set only by create, before the view is laid out; onLayout and clear read it.
     */
    private lateinit var drawingDialogPositioner: DialogPositioner

    /**
     * Positions once per data load: setData clears isPositioned, the next layout calls clear and
     * marks it done, and later layouts leave dragged positions alone.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if(!drawingDialogPositioner.isPositioned) {
            clear()
            drawingDialogPositioner.isPositioned = true
        }
    }

    /**
     * In MULTIPLE mode the parent's specs are ignored: width is 252 dp, and height is the top
     * frame height plus 73 dp per item plus the frame margins and list bottom padding, capped at
     * viewRect's height. At density 1 with 3 items, a 40 px top frame and no margins or padding:
     * 40 + 132 + 87 = 259 px.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (viewMode == ViewMode.MULTIPLE) {
            val intrinsicWidth = 220.dpToPx + 32.dpToPx
            val intrinsicHeight = run {
                val containerHeight = binding.multipleOmr.frameTop.layoutParams.height

                val recyclerViewHeight = (adapter.currentList.size) * 44.dpToPx
                val containerBottomSpace =
                    adapter.currentList.size * 29.dpToPx
                containerHeight + recyclerViewHeight + containerBottomSpace +
                        ((binding.multipleOmr.frameLayout.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0) +
                        ((binding.multipleOmr.frameLayout.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) +
                        binding.multipleOmr.recyclerView.paddingBottom
            }


            super.onMeasure(
                MeasureSpec.makeMeasureSpec(intrinsicWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(
                    min(intrinsicHeight, viewRect.height()),
                    MeasureSpec.EXACTLY
                )
            )

        } else super.onMeasure(widthMeasureSpec, heightMeasureSpec)

    }

    /**
     * Runs after setOmrData has chosen viewMode; NONE does nothing.
     */
    private fun setData(data: List<OmrObjectiveAnswerListItemModel>) {
        when (viewMode) {
            ViewMode.MULTIPLE -> {
                // isPositioned is cleared only once the list is applied, so the next layout places
                // the view for the new size.
                adapter.submitList(data) {
                    drawingDialogPositioner.isPositioned = false
                }
            }
            ViewMode.SINGLE_SUBJECTIVE -> {
                (data[0] as? OmrObjectiveAnswerListItemModel.Subjective)?.let { subjective ->
                    subjectiveModel = subjective
                    binding.singleSubjectiveOmr.apply {
                        title.text = context.getString(2132019370, subjective.questionNumber)
                        canvas.apply {
                            // Old strokes are cleared first because initData only adds strokes.
                            pathPointList.clear()
                            currentPath.rewind()
                            invalidate()
                            subjective.subjectiveData?.run {
                                points?.let { data ->
                                    initData(data)
                                }
                            }
                        }

                        // Reinstalled on every setData; each listener falls back to this call's
                        // subjective when subjectiveModel is null.
                        canvas.setDrawingPathListener(object : CanvasDrawingListener {
                            override fun onDrawingChanged() {
                                val newModel = (subjectiveModel ?: subjective).withSubjectiveData(canvas.data)
                                subjectiveModel = newModel
                                this@SingleProblemOmrView.onChanged(newModel)
                            }
                        })
                        // 200 ms click throttle kept in a local the listener captures; it restarts
                        // whenever setData installs a new listener.
                        var bottomLastClickTime = 0L
                        val bottomSkip = 200L
                        bottomUserUnknown.setOnClickListener {
                            val currentTime = System.currentTimeMillis()
                            if ((currentTime - bottomLastClickTime) < bottomSkip)
                                return@setOnClickListener
                            // Toggles the flag: a model with isUserUnknown false gives true, and
                            // true or no model gives false, so the first click on an item loaded
                            // with false yields true.
                            val isUnknown = subjectiveModel?.isUserUnknown == false
                            val newModel = (subjectiveModel ?: subjective).withUserUnknown(isUnknown)
                            subjectiveModel = newModel
                            onChanged(newModel)
                            // The checkbox follows the new value, not the click.
                            checkbox.isChecked = isUnknown
                            bottomLastClickTime = currentTime
                        }
                        checkbox.isChecked = subjective.isUserUnknown
                        var clearLastClickTime = 0L
                        val clearSkip = 200L
                        btnClear.setOnClickListener {
                            val currentTime = System.currentTimeMillis()
                            if ((currentTime - clearLastClickTime) < clearSkip)
                                return@setOnClickListener
                            // The confirm dialog appears only when strokes exist; with none the
                            // click does nothing except update the throttle time.
                            if (canvas.pathPointList.isNotEmpty()) {
                                MaterialAlertDialogBuilder(context, 0)
                                    .setTitle(2132019368)
                                    .setMessage(2132019367)
                                    .setPositiveButton(2132019366) { _, _ ->
                                        canvas.apply {
                                            pathPointList.clear()
                                            currentPath.rewind()
                                            invalidate()
                                        }
                                        // After clearing, canvas.data holds an empty stroke list
                                        // with the current size.
                                        val newModel = (subjectiveModel ?: subjective).withSubjectiveData(canvas.data)
                                        subjectiveModel = newModel
                                        onChanged(newModel)
                                    }
                                    .setDismissButton(2132019365)
                                    .show()
                            }
                            clearLastClickTime = currentTime
                        }
                        // Forces the next layout to place the view for the subjective layout.
                        drawingDialogPositioner.isPositioned = false
                    }

                }
            }
            else -> {/*Do nothing*/
            }
        }
    }

    /**
     * Always resets first; an empty list stops there and keeps the current mode and data.
     */
    override fun setOmrData(data: List<OmrObjectiveAnswerListItemModel>) {
        reset()
        if (data.isEmpty()) {
            return
        } else if (data.size == 1 && data[0] is OmrObjectiveAnswerListItemModel.Subjective) {
            // Controls are wired only on entering the mode, not for each new item.
            if (viewMode != ViewMode.SINGLE_SUBJECTIVE) {
                setLayerType(
                    View.LAYER_TYPE_HARDWARE,
                    null
                )
                viewMode = ViewMode.SINGLE_SUBJECTIVE
                binding.singleSubjectiveOmr.apply {
                    bottomUserUnknown.visibility = View.VISIBLE
                    btnSubmit.visibility = View.GONE
                    // The subjective container becomes the drag handle.
                    setHandleView(container)
                    var penLastClickTime = 0L
                    val penSkip = 200L
                    // Throttled at 200 ms; pen shows the pen highlight and unselects the eraser,
                    // and the eraser does the reverse.
                    btnPen.setOnClickListener {
                        val currentTime = System.currentTimeMillis()
                        if ((currentTime - penLastClickTime) < penSkip)
                            return@setOnClickListener
                        canvas.setPenMode(true)
                        penColored.visibility = View.VISIBLE
                        btnEraser.isSelected = false
                        penLastClickTime = currentTime
                    }
                    var eraserLastClickTime = 0L
                    val eraserSkip = 200L
                    btnEraser.setOnClickListener {
                        val currentTime = System.currentTimeMillis()
                        if ((currentTime - eraserLastClickTime) < eraserSkip)
                            return@setOnClickListener
                        canvas.setPenMode(false)
                        btnEraser.isSelected = true
                        penColored.visibility = View.GONE
                        eraserLastClickTime = currentTime
                    }
                }

            }
        } else {
            // The decoration, adapter and handle are attached only when switching into MULTIPLE,
            // and the decoration only once, so switching back does not stack decorations.
            if (viewMode != ViewMode.MULTIPLE) {
                viewMode = ViewMode.MULTIPLE
                if (binding.multipleOmr.recyclerView.itemDecorationCount == 0) {
                    binding.multipleOmr.recyclerView.addItemDecoration(
                        OmrSingleProblemDecoration(
                            ContextCompat.getColor(
                                context,
                                2131099822
                            )
                        )
                    )
                }
                binding.multipleOmr.recyclerView.itemAnimator = null
                binding.multipleOmr.recyclerView.adapter = adapter
                // In list mode the top frame becomes the drag handle.
                setHandleView(binding.multipleOmr.frameTop)
            }
        }
        // setData runs after the mode switch so it sees the new viewMode.
        setData(data)
        // Both layouts always exist; only the one for the current mode is visible.
        binding.multipleOmr.root.visibility =
            if (viewMode == ViewMode.MULTIPLE) View.VISIBLE else View.GONE
        binding.singleSubjectiveOmr.root.visibility =
            if (viewMode == ViewMode.SINGLE_SUBJECTIVE) View.VISIBLE else View.GONE
    }

    override fun setVisible(visible: Boolean) {
        visibility = if (visible) View.VISIBLE else View.GONE
    }

    // Lets the user drag this view around by the given handle.
    private fun setHandleView(handleView: View) {
        // Offset between the view position and the finger's screen position at press; with view x
        // 100 and press rawX 150 the offset is -50, and moving to rawX 300 puts x at 250.
        var dragOffsetX = 0f
        var dragOffsetY = 0f
        handleView.setOnTouchListener { _, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    dragOffsetX = x - event.rawX
                    dragOffsetY = y - event.rawY
                }
                MotionEvent.ACTION_MOVE -> {
                    x = event.rawX + dragOffsetX
                    y = event.rawY + dragOffsetY
                }
            }
            // Returns true for every event, so the handle consumes the whole gesture.
            true
        }

    }

    /**
     * Always forwards to the subjective canvas, also in MULTIPLE mode where that canvas is hidden.
     */
    override fun setFingerMode(fingerMode: Boolean) {
        binding.singleSubjectiveOmr.canvas.setFingerMode(fingerMode)
    }
    companion object {
        /**
         * The only place viewRect and drawingDialogPositioner are set; use it instead of the
         * constructor so onLayout, onMeasure and the keypad find them.
         */
        fun create(
            context: QNoteActivity,
            rect: Rect,
            positionMode: PositionMode
        ): SingleProblemOmrView {
            val view = SingleProblemOmrView(context, null, 0)
            view.drawingDialogPositioner = DialogPositioner().apply {
                attach(view, rect, positionMode)
            }
            view.viewRect = rect
            return view
        }
    }
}
