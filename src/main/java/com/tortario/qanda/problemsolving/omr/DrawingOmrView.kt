/*
 * A floating answer-sheet panel lists objective and subjective answer rows in a RecyclerView and
 * reports edits to the callbacks given to setListeners. Tapping an objective row swaps that row
 * into the adapter list and reports it. Tapping a subjective row opens an expanded drawing view on
 * the activity's decor view; reset() later writes that view's data back into the list, removes the
 * view and clears the row highlight. viewRect and drawingDialogPositioner are lateinit and must be
 * assigned before the first measure and layout pass, because onMeasure and onLayout read them.
 * Close and submit taps are debounced.
 */
package com.tortario.qanda.problemsolving.omr

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.baseapp.ui.dialog.DialogPositioner
import com.tortario.qanda.baseapp.ui.dialog.PositionMode
import com.tortario.qanda.baseapp.util.dpToPx
import com.tortario.qanda.problemsolving.R
import com.tortario.qanda.problemsolving.databinding.ViewDrawingOmrBinding
import com.tortario.qanda.problemsolving.omr.list.OmrItemDecoration
import com.tortario.qanda.problemsolving.omr.list.OmrObjectiveAnswerItem
import com.tortario.qanda.problemsolving.omr.list.OmrObjectiveAnswerListAdapter
import com.tortario.qanda.problemsolving.omr.list.OmrSubjectiveAnswerExpandedView
import android.widget.FrameLayout
import dagger.hilt.android.AndroidEntryPoint
import kotlin.math.min

@SuppressLint("ClickableViewAccessibility")
@AndroidEntryPoint(FrameLayout::class)
class DrawingOmrView(context: Context) : Hilt_DrawingOmrView(context), OmrViewInterface {
    /**
     * Bounds that cap the panel's measured height and that the expanded subjective view is created
     * and centred in.
     */
    lateinit var viewRect: Rect
    /**
     * Its dragging flag is used here as "initial position already applied", checked and set in
     * onLayout.
     */
    lateinit var drawingDialogPositioner: DialogPositioner

    private val binding =
        ViewDrawingOmrBinding.inflate(LayoutInflater.from(context), this)

    var answerAdapter: OmrObjectiveAnswerListAdapter? = null
        private set
    /**
     * The callbacks default to no-ops, so taps before setListeners are handled but not reported.
     */
    private var onChanged: (OmrObjectiveAnswerItem) -> Unit = {}
    private var onClosed: (Unit) -> Unit = {}
    private var onSubmit: (Unit) -> Unit = {}
    override var isVisible: Boolean
        get() = visibility == VISIBLE
        set(value) {
            visibility = if (value) VISIBLE else GONE
        }
    private var subjectiveAnswerView: OmrSubjectiveAnswerExpandedView? = null
    /**
     * Stored so that a subjective view opened later starts in the current mode.
     */
    private var fingerMode = false

    init {
        // Objective taps rebuild the list, swapping in the changed item by questionNumber, so the
        // adapter gets a new list rather than an edited one, and then report the item.
        OmrObjectiveAnswerListAdapter(onObjectiveAnswerSelected = { changedQuestion ->
            val currentList = answerAdapter?.currentList
                ?.map {
                    if (it.questionNumber == changedQuestion.questionNumber) {
                        changedQuestion
                    } else {
                        it
                    }
                }
            answerAdapter?.submitList(currentList)
            onChanged(changedQuestion)
        }, onSubjectiveAnswerSelected = { objective ->
            val previousSelectedPosition = answerAdapter?.selectedPosition
            reset()
            if (previousSelectedPosition != objective.questionNumber - 1) {
                subjectiveAnswerView = OmrSubjectiveAnswerExpandedView.create(
                    context,
                    viewRect,
                    PositionMode(
                        viewRect,
                        PositionMode.PositionX.CENTER,
                        PositionMode.PositionY.CENTER
                    )
                ).apply {
                    setFingerMode(fingerMode)
                    setNumber(objective.questionNumber)
                    setOnSubmitListener {
                        reset()
                    }
                    // Points saved for this question earlier are loaded back into the new drawing
                    // view.
                    objective.subjectiveData?.pointList?.let {
                        setData(it)
                    }
                }
                ((context as Activity).window.decorView as ViewGroup).addView(
                    subjectiveAnswerView,
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                    ),
                )
                // reset() has just set selectedPosition to NO_POSITION, so the first check
                // normally skips, and only the new row is redrawn as selected.
                answerAdapter?.let { adapter->
                    val selectedPosition = objective.questionNumber - 1
                    val previousSelectedPosition = adapter.selectedPosition
                    if (previousSelectedPosition != RecyclerView.NO_POSITION)
                        adapter.notifyItemChanged(previousSelectedPosition)
                    adapter.selectedPosition = selectedPosition
                    adapter.notifyItemChanged(selectedPosition)
                }
            }
        }).also {
            // The adapter is stored after construction. The callbacks read answerAdapter only when
            // a row is tapped, so the field is set by then.
            answerAdapter = it
        }

        binding.recyclerView.addItemDecoration(
            OmrItemDecoration(
                ContextCompat.getColor(
                    context,
                    R.color.actualGray900Color
                )
            )
        )

        binding.recyclerView.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    (recyclerView.layoutManager as? LinearLayoutManager)?.also { layoutManager ->
                        val last = layoutManager.findLastCompletelyVisibleItemPosition()
                        // The bottom shadow shows while rows remain below the last fully visible
                        // one. With 10 items and last visible 6 it is VISIBLE; at 9 it is GONE. It
                        // updates only on scroll events.
                        binding.ivBottomShadow.visibility =
                            if (last < layoutManager.itemCount - 1) {
                                    VISIBLE
                                } else {
                                    GONE
                                }
                    }
                }
            },
        )

        // Touches on the header go to DrawingOmrViewTouchListener, which receives this view.
        binding.header.setOnTouchListener(DrawingOmrViewTouchListener(this@DrawingOmrView))

        // Each button keeps its own last-handled timestamp in its listener's closure. It starts at
        // 0, so the first tap always passes.
        var lastCloseClickTime = 0L
        binding.ivClose.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // Ignore clicks that come within 200 ms of the last handled one
            if (currentTimeMillis - lastCloseClickTime >= 200L) {
                onClosed(Unit)
                lastCloseClickTime = currentTimeMillis
            }
        }

        var lastSubmitClickTime = 0L
        binding.tvSubmit.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // Ignore clicks that come within 200 ms of the last handled one
            if (currentTimeMillis - lastSubmitClickTime >= 200L) {
                // reset() runs first so an open subjective drawing is written back and reported
                // through onChanged before onSubmit fires.
                reset()
                onSubmit(Unit)
                lastSubmitClickTime = currentTimeMillis
            }
        }

        // With no item animator, selection redraws and list updates show no change animation.
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.adapter = answerAdapter
    }

    /**
     * Moves the panel to the position the positioner computes.
     */
    override fun clear() {
        val next = drawingDialogPositioner.computePosition()
        x = next.x
        y = next.y
    }

    /**
     * Writes the open subjective view's drawing into the row with the same question number,
     * reports it, then removes the view and clears the highlight. When no view is open, only the
     * highlight is cleared.
     */
    override fun reset() {
        subjectiveAnswerView?.let { view ->
            val data = view.getData()
            // The row is found by question number and cast to Subjective; withSubjectiveData gives
            // the item carrying the new data.
            val subjectiveAnswerItem =
                (answerAdapter?.currentList
                    ?.find { it.questionNumber == view.getQuestionNumber() }
                        as? OmrObjectiveAnswerItem.Subjective)
                    ?.withSubjectiveData(data)
            answerAdapter?.submitList(
                answerAdapter?.currentList?.map {
                    if (it.questionNumber == view.getQuestionNumber()) {
                        subjectiveAnswerItem
                    } else {
                        it
                    }
                }
            )
            // onChanged is called only when a subjective row was found for the question.
            subjectiveAnswerItem?.let(onChanged)
        }

        // The expanded view was added to the decor view, not to this panel, so it must be removed
        // there.
        subjectiveAnswerView?.let { ((context as Activity).window.decorView as ViewGroup).removeView(it) }
        subjectiveAnswerView = null
        answerAdapter?.also { adapter ->
            val previousSelectedPosition = adapter.selectedPosition
            if (previousSelectedPosition != RecyclerView.NO_POSITION) adapter.notifyItemChanged(
                previousSelectedPosition,
            )
            adapter.selectedPosition = RecyclerView.NO_POSITION
            adapter.notifyItemChanged(adapter.selectedPosition)
        }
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
     * On the first layout the panel is placed by clear(), and dragging is then set, so later
     * layouts keep its current position.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (!drawingDialogPositioner.dragging) {
            clear()
            drawingDialogPositioner.dragging = true
        }
    }

    @SuppressLint("DrawAllocation")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width is fixed at 252dp. The height is the header plus 44dp per row, plus the
        // frame's top and bottom margins and the list's bottom padding.
        val maxWidth = dpToPx(252)
        val intrinsicHeight = 0 +
                (binding.header.layoutParams.height) +
                dpToPx(44) * (
                answerAdapter
                    ?.currentList
                    ?.size
                    ?: 0) +
                ((binding.frameLayout.layoutParams as? MarginLayoutParams)?.bottomMargin ?: 0) +
                ((binding.frameLayout.layoutParams as? MarginLayoutParams)?.topMargin ?: 0) +
                binding.recyclerView.paddingBottom

        // Example: header 100px, 6 rows of 100px, margins 20px and padding 10px give 730px; with a
        // 600px viewRect the panel is 600px and the list scrolls.
        val measuredHeight = min(intrinsicHeight, viewRect.height())

        super.onMeasure(
            MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY),
        )
        // The size is set again after super.onMeasure, so the panel's own dimensions stay fixed
        // whatever its children measure.
        setMeasuredDimension(maxWidth, measuredHeight)
    }

    /**
     * The mode is also passed to the expanded view if one is open.
     */
    override fun setFingerMode(fingerMode: Boolean) {
        this.fingerMode = fingerMode
        subjectiveAnswerView?.setFingerMode(fingerMode)
    }

    /**
     * Replaces the whole answer list. onMeasure uses this list's size for the height.
     */
    override fun setOmrData(data: List<OmrObjectiveAnswerItem>) {
        answerAdapter?.submitList(data)
    }

    companion object
}
