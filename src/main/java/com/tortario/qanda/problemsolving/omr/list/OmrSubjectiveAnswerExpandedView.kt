/*
 * A floating panel for one numbered subjective question that shows the answer either as a loaded
 * image or as strokes on a drawing canvas, with pen, eraser, clear and submit buttons. Build it
 * through create, which attaches a DialogPositioner; onLayout uses that positioner once to place
 * the panel and then sets its dragging flag so later layouts leave x and y alone. Touches on the
 * container go to OmrDrawingTouchListener, which is given this view. Each button ignores clicks
 * within 200 ms of its own last handled click.
 */
package com.tortario.qanda.problemsolving.omr.list

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PointF
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.tortario.qanda.baseapp.ui.dialog.DialogPositioner
import com.tortario.qanda.baseapp.ui.dialog.PositionMode
import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.qanda.baseapp.util.setNegativeButtonDefault
import com.tortario.qanda.baseapp.util.setPositiveButtonWithCallback
import com.tortario.qanda.data.schoolexam.model.SubjectiveData
import com.tortario.qanda.problemsolving.databinding.ViewOmrSubjectiveAnswerExpandedBinding

@SuppressLint("ClickableViewAccessibility")
class OmrSubjectiveAnswerExpandedView(
    context: Context
) : FrameLayout(context, null, 0) {

    // listener
    private var onSubmitListener: (Unit) -> Unit = {}

    // properties
    private var questionNumber = 0

    // ui
    private val binding = ViewOmrSubjectiveAnswerExpandedBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Assigned only by create; onLayout reads it, so a view built with the constructor alone
     * throws on its first layout unless this is set first.
     */
    lateinit var drawingDialogPositioner: DialogPositioner

    init {
        this.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        binding.container.setOnTouchListener(OmrDrawingTouchListener(this))

        // Clicks within 200 ms of the last handled click are ignored
        var lastSubmitClickTime = 0L
        binding.btnSubmit.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastSubmitClickTime >= 200L) {
                onSubmitListener(Unit)
                lastSubmitClickTime = currentTimeMillis
            }
        }

        // Pen and eraser each keep their own timestamp, so a pen click right after an eraser click
        // is still handled.
        var lastPenClickTime = 0L
        binding.btnPen.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastPenClickTime >= 200L) {
                // Pen mode shows the coloured-pen indicator and deselects the eraser; the eraser
                // handler below does the reverse.
                binding.canvas.setPenMode(true)
                binding.penColored.visibility = View.VISIBLE
                binding.btnEraser.isSelected = false
                lastPenClickTime = currentTimeMillis
            }
        }

        var lastEraserClickTime = 0L
        binding.btnEraser.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastEraserClickTime >= 200L) {
                binding.canvas.setPenMode(false)
                binding.btnEraser.isSelected = true
                binding.penColored.visibility = View.GONE
                lastEraserClickTime = currentTimeMillis
            }
        }

        var lastClearClickTime = 0L
        binding.btnClear.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastClearClickTime >= 200L) {
                // The confirmation dialog appears only when strokes exist; with no strokes the
                // click does nothing but still starts the 200 ms window.
                if (binding.canvas.pathPointList.isNotEmpty()) {
                    MaterialAlertDialogBuilder(context)
                        .setTitle(2132019627)
                        .setMessage(2132019626)
                        .setPositiveButtonWithCallback(2132019625) {
                            // Strokes are cleared only on the positive button; the negative button
                            // leaves the canvas unchanged.
                            binding.canvas.clear()
                        }
                        .setNegativeButtonDefault(2132019624)
                        .show()
                }
                lastClearClickTime = currentTimeMillis
            }
        }
    }

    /**
     * Until this is called the listener is a no-op, so submit clicks are handled but have no
     * effect.
     */
    fun setOnSubmitListener(onSubmitListener: (Unit) -> Unit) {
        this.onSubmitListener = onSubmitListener
    }

    fun setFingerMode(isFingerMode: Boolean) {
        binding.canvas.setFingerMode(isFingerMode)
    }

    /**
     * Only the drawing tools and the canvas are affected; the submit button stays visible either
     * way.
     */
    fun setIsDrawable(isDrawable: Boolean) {
        binding.btnPen.visibility = if (isDrawable) View.VISIBLE else View.GONE
        binding.btnEraser.visibility = if (isDrawable) View.VISIBLE else View.GONE
        binding.btnClear.visibility = if (isDrawable) View.VISIBLE else View.GONE
        binding.canvas.setIsDrawable(isDrawable)
    }

    fun setNumber(number: Int) {
        questionNumber = number
        // The number is kept for getQuestionNumber and also shown as a formatted label.
        binding.tvNumber.text = binding.root.context.getString(2132019629, number)
    }

    fun getQuestionNumber(): Int {
        return questionNumber
    }

    fun setData(imageUri: String) {
        // An empty URI hides the image view, but loadImage is still called with it.
        binding.ivAnswer.visibility = if (imageUri.isNotEmpty()) View.VISIBLE else View.GONE
        binding.ivAnswer.loadImage(imageUri)
    }

    fun setData(pointList: List<List<PointF>>) {
        binding.canvas.initData(pointList)
        // Loading strokes hides the image view, so a panel shows either strokes or an image,
        // whichever setData ran last.
        binding.ivAnswer.visibility = View.GONE
    }

    fun getData(): SubjectiveData {
        // The canvas supplies the answer, so strokes drawn or loaded here are what the caller
        // receives.
        return binding.canvas.data
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // After the first placement dragging is true, so later layout passes keep whatever
        // position the panel has.
        if (drawingDialogPositioner.dragging) {
            return
        }
        drawingDialogPositioner.computePosition().let { position ->
            this.x = position.x
            this.y = position.y
        }
        drawingDialogPositioner.dragging = true
    }

    companion object {
        /**
         * viewRect and positionMode are passed straight to the positioner, which computes the
         * panel's position from them at first layout.
         */
        fun create(context: Context, viewRect: Rect, positionMode: PositionMode): OmrSubjectiveAnswerExpandedView {
            val view = OmrSubjectiveAnswerExpandedView(context)
            val positioner = DialogPositioner().also {
                it.setup(view, viewRect, positionMode)
            }
            view.drawingDialogPositioner = positioner
            return view
        }
    }
}
