/*
 * A floating answer-sheet panel for the drawing activity lists objective and subjective answers in
 * a RecyclerView, sizes itself to its rows up to the container rectangle, and places itself with a
 * DialogPositioner. Tapping an objective row swaps that item in the list and reports it through
 * onChanged. Tapping a subjective row opens an expanded drawing view on the activity's decor view.
 * reset() writes that view's data back into the list before removing it. Instances must come from
 * create(), which sets the lateinit positioner and viewRect that clear(), onLayout and onMeasure
 * read.
 */
package com.tortario.qanda.schoolexam.omr

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.baseapp.util.dpToPx
import com.tortario.qanda.schoolexam.DialogPositioner
import com.tortario.qanda.schoolexam.PositionMode
import com.tortario.qanda.schoolexam.R
import com.tortario.qanda.schoolexam.databinding.ViewDrawingOmrBinding
import com.tortario.qanda.schoolexam.drawing.ui.QNoteActivity
import com.tortario.qanda.schoolexam.omr.list.OmrItemDecoration
import com.tortario.qanda.schoolexam.omr.list.OmrObjectiveAnswerListAdapter
import com.tortario.qanda.schoolexam.omr.list.OmrObjectiveAnswerListItemModel
import com.tortario.qanda.schoolexam.omr.list.OmrSubjectiveAnswerExpandedView
import dagger.hilt.android.AndroidEntryPoint
import kotlin.math.min

@AndroidEntryPoint
@SuppressLint("ClickableViewAccessibility")
class DrawingOmrView(context: QNoteActivity) : ConstraintLayout(context, null, 0), OmrViewInterface {

    /**
     * Set only by create(); clear() and onLayout read it, so a view built without create() throws
     * on first layout.
     */
    private lateinit var drawingDialogPositioner: DialogPositioner

    private var adapter: OmrObjectiveAnswerListAdapter? = null
    private var expandedView: OmrSubjectiveAnswerExpandedView? = null
    /**
     * Container bounds set in create(); they cap the measured height and bound the expanded
     * subjective view.
     */
    private lateinit var viewRect: Rect

    /**
     * These listeners default to no-ops, so events before setListeners report nothing.
     */
    private var onChangedListener: (OmrObjectiveAnswerListItemModel) -> Unit = {}
    private var onClosedListener: (Unit) -> Unit = {}
    private var onSubmitListener: (Unit) -> Unit = {}
    /**
     * Inflating with this as root attaches the layout's children directly to this
     * ConstraintLayout.
     */
    private val binding = ViewDrawingOmrBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Kept here so an expanded view opened later starts in the current mode.
     */
    private var fingerMode = false

    /**
     * Despite the name, this only moves the panel to the coordinates the positioner computes and
     * leaves the list data untouched.
     */
    override fun clear() {
        drawingDialogPositioner.calculatePosition().also {
            x = it.x.toFloat()
            y = it.y.toFloat()
        }
    }

    override fun setListeners(
        onChanged: (OmrObjectiveAnswerListItemModel) -> Unit,
        onClosed: (Unit) -> Unit,
        onSubmit: (Unit) -> Unit
    ) {
        onChangedListener = onChanged
        onClosedListener = onClosed
        onSubmitListener = onSubmit
    }

    /**
     * If an expanded view is open, its data is merged into the matching Subjective item and
     * reported. When no item matches, or the match is not Subjective, the list is resubmitted
     * unchanged and nothing is reported. The view is then removed and the row selection cleared.
     */
    override fun reset() {
        expandedView?.apply {
            val data = getData()

            val oldItem = adapter?.currentList?.find { it.questionNumber == getQuestionNumber() }
            val newItem = (oldItem as? OmrObjectiveAnswerListItemModel.Subjective)?.withSubjectiveData(data)

            val newList = adapter?.currentList?.map {
                when (it.questionNumber == getQuestionNumber()) {
                    true -> newItem ?: it
                    else -> it
                }
            }
            adapter?.apply {
                newList?.let { this.submitList(it) }
            }
            newItem?.also { onChangedListener(it) }
        }

        expandedView?.also {
            ((context as Activity).window.decorView as ViewGroup).removeView(it)
        }

        expandedView = null
        adapter?.apply {
            // Redraws the previously selected row so it loses its highlight.
            if (selectedPosition != RecyclerView.NO_POSITION) notifyItemChanged(selectedPosition)
            selectedPosition = -1
            notifyItemChanged(-1)
        }
    }

    override fun isVisible() = visibility == VISIBLE

    /**
     * Positioning waits for the first layout, when the size is known. The flag stops later layouts
     * from moving the panel again.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (!drawingDialogPositioner.isPositioned) {
            clear()
            drawingDialogPositioner.isPositioned = true
        }
    }

    /**
     * Width is fixed at 252dp. Height is the footer, plus 44dp per row, plus the frame's vertical
     * margins and the close icon's bottom padding. For example, 5 rows add 220dp. The result is
     * capped at viewRect's height, so long lists scroll inside the panel.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var tmpHeight = 0
        val width = 252.dpToPx()


        tmpHeight += binding.flFooter.layoutParams.height
        // A null adapter or list counts as zero rows.
        tmpHeight += 44.dpToPx() * (adapter?.currentList?.size ?: 0)

        tmpHeight += (binding.frameLayout.layoutParams as? MarginLayoutParams)?.bottomMargin ?: 0
        tmpHeight += (binding.frameLayout.layoutParams as? MarginLayoutParams)?.topMargin ?: 0
        tmpHeight += binding.ivClose.paddingBottom

        val height = min(tmpHeight, viewRect.height())
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        )
        setMeasuredDimension(width, height)
    }

    /**
     * Also forwards the mode to an open expanded view.
     */
    override fun setFingerMode(boolean: Boolean) {
        fingerMode = boolean
        expandedView?.setFingerMode(fingerMode)
    }

    /**
     * Replaces the whole list; the row count also drives the height in onMeasure.
     */
    override fun setOmrData(data: List<OmrObjectiveAnswerListItemModel>) {
        adapter?.apply {
            submitList(data)
        }
    }

    override fun setVisible(boolean: Boolean) {
        visibility = if (boolean) VISIBLE else GONE
    }

    init {
        // The objective callback replaces the item with the same question number by the emitted
        // one, resubmits the list, then reports it.
        adapter = OmrObjectiveAnswerListAdapter(
            objectiveListener = { objective ->
                val newList = adapter?.currentList?.map { item ->
                    when (item.questionNumber == objective.questionNumber) {
                        true -> objective
                        false -> item
                    }
                }

                adapter?.apply {
                    if (newList != null) submitList(newList)
                }
                onChangedListener(objective)
            },
            subjectiveListener = { subjective ->
                val lastClickId = adapter?.selectedPosition
                reset()

                when (lastClickId != subjective.questionNumber - 1) {
                    // lastClickId was read before reset() set the selection to -1. Reaching here
                    // means a different subjective question was tapped, so the old view has been
                    // saved and closed and a new one opens. For example, with question 3 open (row
                    // 2), tapping question 4 opens question 4.
                    true -> {
                        val number = subjective.questionNumber
                        val initData = subjective.getSubjectiveData()

                        // The view is centred in viewRect and added to the window's decor view, so
                        // it floats over the activity rather than inside this panel.
                        expandedView = OmrSubjectiveAnswerExpandedView.create(
                            context = context,
                            containerBound = viewRect,
                            defaultPositionMode = PositionMode(
                                containerBound = viewRect,
                                x = PositionMode.PositionX.CENTER,
                                y = PositionMode.PositionY.CENTER
                            )
                        ).apply {
                            setFingerMode(fingerMode)
                            setNumber(number)
                            // Submitting in the expanded view goes through reset(), which stores
                            // its strokes into the list.
                            setOnSubmitListener { this@DrawingOmrView.reset() }
                            // Restores strokes saved earlier for this question, if any.
                            initData?.strokes?.let { setData(it) }
                        }

                        ((context as Activity).window.decorView as ViewGroup)
                            .addView(
                                expandedView,
                                ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                )
                            )

                        adapter?.apply {
                            val oldId = selectedPosition
                            // Maps question number to row as number minus one, so question 4
                            // highlights row 3.
                            selectedPosition = subjective.questionNumber - 1
                            if (oldId != RecyclerView.NO_POSITION) notifyItemChanged(oldId)
                            notifyItemChanged(selectedPosition)
                        }
                    }
                    // The same question was tapped again; reset() alone has closed it, so the tap
                    // works as a toggle.
                    false -> {
                        // nothing
                    }
                }
            }
        )

        with(binding) {
            rcvOmrObjectiveList.addItemDecoration(
                OmrItemDecoration(
                    ContextCompat.getColor(
                        context,
                        R.color.omr_divider_color
                    )
                )
            )
            rcvOmrObjectiveList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    val layoutManager = recyclerView.layoutManager as? LinearLayoutManager

                    if (layoutManager != null) {
                        // The shadow is updated only when the list scrolls.
                        val lastPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                        // Hide the shadow once the last item is fully visible
                        ivBottomShadow.visibility =
                            if (lastPosition >= (layoutManager.itemCount - 1)) View.GONE else View.VISIBLE
                    }
                }
            })
            flFooter.setOnTouchListener(OmrTouchListener(this@DrawingOmrView))

            // Ignore repeated taps within 200 ms
            var debounceTime = 0L
            // Close reports onClosed only and does not save an open expanded view. A second tap
            // within 200 ms is ignored: taps at 1000 and 1150 ms fire once.
            ivClose.setOnClickListener {
                val currentTime = System.currentTimeMillis()
                if (currentTime - debounceTime >= 200) {
                    onClosedListener(Unit)
                    debounceTime = currentTime
                }
            }

            var doNotFallThroughTime = 0L
            // reset() runs first, so strokes from an open expanded view reach the list and
            // onChanged before onSubmit fires.
            tvComplete.setOnClickListener {
                val currentTime = System.currentTimeMillis()
                if (currentTime - doNotFallThroughTime >= 200) {
                    reset()
                    onSubmitListener(Unit)
                    doNotFallThroughTime = currentTime
                }
            }
            // With no item animator, row changes from selection updates redraw immediately.
            rcvOmrObjectiveList.itemAnimator = null
            rcvOmrObjectiveList.adapter = adapter
        }
    }

    companion object {
        /**
         * Attaches the positioner and sets viewRect before the view can be laid out or measured.
         */
        fun create(context: QNoteActivity, rect: Rect, mode: PositionMode): DrawingOmrView {
            val view = DrawingOmrView(context)
            DialogPositioner().also {
                it.attach(view, rect, mode)
                view.drawingDialogPositioner = it
            }

            view.viewRect = rect
            return view
        }
    }
}
