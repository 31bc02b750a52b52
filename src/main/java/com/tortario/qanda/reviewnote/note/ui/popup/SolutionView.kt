/*
 * A floating popup that shows one graded answer: the user's own answer, coloured by the grading
 * result; the correct answer as an image or as text; and an optional explanation image. The
 * companion `create` is the only shown place that sets the positioner, `viewRect` and `solution`,
 * so views must be built through it before they are measured or laid out. Measuring caps the
 * height to `viewRect`, and the first layout pass places the popup through `DialogPositioner`.
 * Touches bring it to the front, and the close button reports to a listener with a short debounce.
 */
package com.tortario.qanda.reviewnote.note.ui.popup

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.component1
import androidx.core.graphics.component2
import androidx.core.view.isVisible
import com.tortario.qanda.baseapp.ui.dialog.DialogPositioner
import com.tortario.qanda.baseapp.ui.dialog.PositionMode
import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.qanda.baseapp.util.dpToPx
import com.tortario.qanda.domain.reviewnote.model.NotePageMetadata
import com.tortario.qanda.reviewnote.R
import com.tortario.qanda.reviewnote.common.model.SolutionUiModel
import com.tortario.qanda.reviewnote.databinding.ViewSolutionBinding
import com.tortario.qanda.reviewnote.note.ui.ReviewNoteActivity

@SuppressLint("ClickableViewAccessibility")
@Suppress("ViewConstructor")
class SolutionView(
    context: ReviewNoteActivity
) : FrameLayout(context) {
    companion object {
        fun create(
            context: ReviewNoteActivity,
            solution: SolutionUiModel,
            viewRect: Rect,
            positionMode: PositionMode
        ): SolutionView =
            SolutionView(
                context = context,
            ).also {
                // The positioner is set up with this view and the target rect, and
                // `updatePosition` later reads its computed position.
                it.drawingDialogPositioner = DialogPositioner().apply {
                    setup(it, viewRect, positionMode)
                }
                it.viewRect = viewRect
                it.solution = solution
                it.binding.apply {
                    // A null or blank `myAnswer` falls back to the "without answer" string.
                    tvSolution.text = solution.myAnswer.takeIf { it.isNullOrBlank().not() }
                        ?: root.context.getString(R.string.review_note_without_answer)
                    val resultColor = ContextCompat.getColor(
                        root.context,
                        if (it.solution.gradingResult == NotePageMetadata.GradingResult.CORRECT) {
                            R.color.text_correct
                        } else {
                            R.color.text_wrong
                        }
                    )
                    tvSolution.setTextColor(resultColor)
                    tvSolution.backgroundTintList = ColorStateList.valueOf(resultColor)

                    // With an answer image, only `ivDrawingAnswer` is shown; otherwise
                    // `drawingAnswerImage` is hidden and the text answer is shown.
                    it.solution.answerImage?.let { answerImage ->
                        ivDrawingAnswer.isVisible = true
                        ivDrawingAnswer.loadImage(answerImage.signedUri)
                    } ?: run {
                        drawingAnswerImage.isVisible = false
                        tvAnswer.isVisible = true
                        tvAnswer.text = it.solution.answer
                    }

                    it.solution.solution?.let { solution ->
                        tvExplanationTitle.isVisible = true
                        ivExplanation.isVisible = true
                        // Keep the explanation image in its original aspect ratio
                        if (solution.width != null && solution.height != null) {
                            (ivExplanation.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                                // The ratio is inverted back to width over height, e.g. width 800
                                // and height 400 give 0.5, then 2.0, stored as "2.0".
                                dimensionRatio = (solution.height!! / solution.width!!.toFloat())
                                    .let { 1f / it }
                                    .toString()
                            }
                        }
                        ivExplanation.loadImage(solution.signedUri)
                    }
                }
            }
    }

    /**
     * Defaults to a no-op, so a close before `setClosedListener` does nothing.
     */
    private var onClosed: (Unit) -> Unit = {}
    private lateinit var solution: SolutionUiModel
    private lateinit var viewRect: Rect
    private lateinit var drawingDialogPositioner: DialogPositioner
    private val binding: ViewSolutionBinding

    init {
        inflate(context, R.layout.view_solution, this)
        binding = ViewSolutionBinding.bind(this)
        with(binding.container) {
            // Touches on the container go through `onInterceptTouchEvent`, so touching anywhere in
            // the popup raises it.
            setOnTouchListener { _, event -> onInterceptTouchEvent(event) }
        }
        binding.ivClose.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0L
            private val intervalMillis = 200L
            override fun onClick(v: View?) {
                val currentClickTime = System.currentTimeMillis()
                // `lastClickTime` starts at 0, so the first click always passes. With an accepted
                // click at t=1000, a click at 1150 is ignored (150 < 200) and one at 1210 is
                // accepted.
                if (currentClickTime - lastClickTime >= intervalMillis) {
                    onClosed(Unit)
                    lastClickTime = currentClickTime
                }
            }
        })
    }

    fun updatePosition() {
        drawingDialogPositioner.computePosition().let { (x, y) ->
            setX(x.toFloat())
            setY(y.toFloat())
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Raises the popup above its siblings on every touch, then leaves interception to the
        // parent class.
        bringToFront()
        return super.onInterceptTouchEvent(ev)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Place the popup only on the first layout pass (the positioner's flag, as UserSolutionView uses it)
        if (drawingDialogPositioner.dragging.not()) {
            updatePosition()
            // Once the flag is set, later layout passes keep the current x/y.
            drawingDialogPositioner.dragging = true
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The first pass finds the content's natural height. The second pass forces a fixed 407 dp
        // width and that height capped to `viewRect`, e.g. 1200 px of content in a 900 px rect
        // gives 900.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = dpToPx(407)
        var height = measuredHeight.coerceAtMost(viewRect.height())
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(
                width,
                View.MeasureSpec.EXACTLY
            ),
            MeasureSpec.makeMeasureSpec(
                height,
                View.MeasureSpec.EXACTLY
            )
        )
        setMeasuredDimension(width, height)
    }

    fun setClosedListener(onClosed: (Unit) -> Unit) {
        // Replaces any earlier listener; only one is kept.
        this.onClosed = onClosed
    }
}
