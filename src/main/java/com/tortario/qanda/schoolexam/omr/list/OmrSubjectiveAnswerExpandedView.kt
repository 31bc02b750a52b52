/*
 * A floating panel where the user hand-draws an answer to a subjective question on an
 * OmrSubjectiveCanvas, with pen, eraser and clear buttons, a question number and an optional
 * answer image. It is meant to be built through create(), which attaches the DialogPositioner that
 * onLayout uses once to move the panel; without it, the first layout fails on the uninitialised
 * lateinit. Pen, eraser and clear act on the canvas directly, submit is passed to the listener
 * from setOnSubmitListener, and callers read the drawing back through data.
 */
package com.tortario.qanda.schoolexam.omr.list

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PointF
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.qanda.baseapp.util.negativeButton
import com.tortario.qanda.baseapp.util.positiveButton
import com.tortario.qanda.data.schoolexam.model.SubjectiveData
import com.tortario.qanda.schoolexam.DialogPositioner
import com.tortario.qanda.schoolexam.PositionMode
import com.tortario.qanda.schoolexam.R
import com.tortario.qanda.schoolexam.databinding.ViewOmrSubjectiveAnswerExpandedBinding
import com.tortario.qanda.schoolexam.omr.OmrSubjectiveCanvas

import dialog.DialogBuilder

/**
 * The container's touch listener consumes events without calling performClick, which this lint
 * check would otherwise flag.
 */
@SuppressLint("ClickableViewAccessibility")
class OmrSubjectiveAnswerExpandedView : FrameLayout {

    private val binding: ViewOmrSubjectiveAnswerExpandedBinding

    /**
     * Only a Context constructor exists, so the view is created in code, as create() does, rather
     * than inflated from layout XML.
     */
    constructor(context: Context) : super(context, null, 0)

    init {
        // Inflating into this makes the layout's views children of this FrameLayout, which the
        // findViewById lookups below depend on.
        LayoutInflater.from(context).inflate(R.layout.view_omr_subjective_answer_expanded, this)

        // Each lookup fails at once through missingView if the view is absent. Two lookups only
        // check that the view exists, and their results are not passed to the binding.
        binding = kotlin.run {
            val btnClear = findViewById<TextView?>(R.id.btn_clear) ?: missingView(R.id.btn_clear)
            val btnEraser = findViewById<ImageView?>(R.id.btn_eraser) ?: missingView(R.id.btn_eraser)
            val btnPen = findViewById<FrameLayout?>(R.id.btn_pen) ?: missingView(R.id.btn_pen)
            val btnSubmit = findViewById<TextView?>(R.id.btn_submit) ?: missingView(R.id.btn_submit)
            val canvas =
                findViewById<OmrSubjectiveCanvas?>(R.id.canvas) ?: missingView(R.id.canvas)
            val container = findViewById<ConstraintLayout?>(R.id.container) ?: missingView(R.id.container)
            val frameLayout = findViewById<FrameLayout?>(2131362358) ?: missingView(2131362358)
            findViewById<ImageView?>(R.id.icon) ?: missingView(R.id.icon)
            val ivAnswer = findViewById<ImageView?>(R.id.iv_answer) ?: missingView(R.id.iv_answer)
            findViewById<ImageView?>(2131363136) ?: missingView(2131363136)
            val penColored = findViewById<ImageView?>(R.id.pen_colored) ?: missingView(R.id.pen_colored)
            val tvNumber = findViewById<TextView?>(R.id.tv_number) ?: missingView(R.id.tv_number)
            ViewOmrSubjectiveAnswerExpandedBinding(
                this,
                btnClear,
                btnEraser,
                btnPen,
                btnSubmit,
                canvas,
                container,
                frameLayout,
                ivAnswer,
                penColored,
                tvNumber,
            )
        }

        setLayerType(View.LAYER_TYPE_HARDWARE, null)

        // Returning true consumes every touch on the container, so touches on the panel's
        // background do not reach views behind it.
        binding.container.setOnTouchListener { _, _ -> true }

        initListener()
    }

    /**
     * Returning Nothing lets this sit on the right of the elvis operator, so each lookup above
     * yields a non-null view or throws.
     */
    private fun missingView(id: Int): Nothing {
        val resourceName = resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    // Each listener ignores clicks that come within 200 ms of its last handled click.
    private fun initListener() {
        binding.apply {
            // Each timestamp lives in its listener's closure and starts at 0, so the first click
            // always passes. With a click handled at 1000 ms, one at 1150 ms is ignored and one at
            // 1200 ms is handled.
            var submitClickTime = 0L
            btnSubmit.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - submitClickTime >= 200L) {
                    onSubmitListener.invoke(Unit)
                    submitClickTime = currentTimeMillis
                }
            }

            var penClickTime = 0L
            btnPen.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - penClickTime >= 200L) {
                    // Switching to pen mode shows the coloured pen indicator and deselects the
                    // eraser; the eraser listener does the reverse.
                    canvas.setPenMode(true)
                    penColored.visibility = View.VISIBLE

                    btnEraser.isSelected = false
                    penClickTime = currentTimeMillis
                }
            }

            var eraserClickTime = 0L
            btnEraser.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - eraserClickTime >= 200L) {
                    canvas.setPenMode(false)

                    btnEraser.isSelected = true
                    penColored.visibility = View.GONE
                    eraserClickTime = currentTimeMillis
                }
            }

            var clearClickTime = 0L
            btnClear.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - clearClickTime >= 200L) {
                    // The confirmation dialog appears only when strokes exist; on an empty canvas
                    // the click does nothing except reset the timer.
                    if (canvas.pathPointList.isNotEmpty()) {
                        val builder = DialogBuilder(context, 0)
                        builder.setTitle(R.string.omr_clear)
                        builder.setMessage(R.string.omr_clear_message)
                        builder.positiveButton(R.string.omr_clear_confirm) {
                            // Clearing the stored strokes and rewinding the in-progress path, then
                            // invalidating, makes the canvas redraw empty.
                            canvas.pathPointList.clear()
                            canvas.currentPath.rewind()
                            canvas.invalidate()
                        }.negativeButton(R.string.omr_clear_cancel)
                            .show()
                    }
                    clearClickTime = currentTimeMillis
                }
            }
        }
    }

    /**
     * create() sets this, and onLayout reads it on every layout.
     */
    lateinit var drawingDialogPositioner: DialogPositioner

    var questionNumber = 0
        private set

    /**
     * The default no-op means a submit click before a listener is set does nothing.
     */
    private var onSubmitListener: (Unit) -> Unit = {}

    /**
     * The drawing is read from the canvas on each access, not cached.
     */
    val data: SubjectiveData
        get() {
            return binding.canvas.getData()
        }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // Positioning runs only on the first layout. Setting isPositioned afterwards keeps later
        // layouts from moving the panel back.
        if (drawingDialogPositioner.isPositioned) {
            return
        }
        val point = drawingDialogPositioner.calculatePosition()
        x = point.x
        y = point.y
        drawingDialogPositioner.isPositioned = true
    }

    /**
     * Loading strokes hides the answer image.
     */
    fun setData(pointList: List<List<PointF>>) {
        binding.canvas.initData(pointList)
        binding.ivAnswer.visibility = View.GONE
    }

    fun setFingerMode(enable: Boolean) {
        binding.canvas.setFingerMode(enable)
    }

    /**
     * The pen, eraser and clear buttons all follow isDrawable, and the canvas is told the same
     * flag.
     */
    fun setIsDrawable(isDrawable: Boolean) {
        binding.apply {
            btnPen.visibility =
                if (isDrawable) View.VISIBLE else View.GONE
            btnEraser.visibility =
                if (isDrawable) View.VISIBLE else View.GONE
            btnClear.visibility =
                if (isDrawable.not()) View.GONE else View.VISIBLE
            canvas.setIsDrawable(isDrawable)
        }
    }

    fun setNumber(seq: Int) {
        questionNumber = seq
        binding.tvNumber.text = context.getString(
            R.string.omr_question_number,
            seq
        )
    }

    fun setOnSubmitListener(onSubmitListener: (Unit) -> Unit) {
        this.onSubmitListener = onSubmitListener
    }

    fun setData(imageUri: String) {
        // An empty URI hides the image, but loadImage is still called with it.
        binding.ivAnswer.visibility = if (imageUri.isNotEmpty()) View.VISIBLE else View.GONE
        binding.ivAnswer.loadImage(imageUri)
    }

    companion object {

        /**
         * Builds the panel and ties a DialogPositioner to it with the slide bounds and position
         * mode, so the view is ready before its first layout.
         */
        fun create(
            context: Context,
            slide: Rect,
            mode: PositionMode,
        ): OmrSubjectiveAnswerExpandedView {
            val view = OmrSubjectiveAnswerExpandedView(context)

            val positioner = DialogPositioner()
            positioner.setup(view, slide, mode)
            view.drawingDialogPositioner = positioner
            return view
        }
    }
}
