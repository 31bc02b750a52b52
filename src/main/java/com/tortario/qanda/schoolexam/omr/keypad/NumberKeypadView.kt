/*
 * Builds a twelve-key number pad inside a FrameLayout, reports key taps through
 * OnNumberPadClickListener, and moves itself to the point given by the injected DialogPositioner.
 * Construction inflates the layout, checks that four required children exist, wires the grid
 * adapter, the drawing-area touch listener and the extra button, then places the view once a
 * layout is known. Taps flow from the adapter's callback into onButtonClick, which turns the value
 * string into one listener call. Taps are dropped while no listener is set.
 */
package com.tortario.qanda.schoolexam.omr.keypad

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.tortario.qanda.schoolexam.DialogPositioner
import com.tortario.qanda.schoolexam.R
import com.tortario.qanda.schoolexam.answer.AnswerTouchListener
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class NumberKeypadView @JvmOverloads constructor(
    context: Context,
) : FrameLayout(context, null, 0) {
    /**
     * Order matters here. The adapter picks the special background by position, so "-" and "DEL"
     * must stay at indices 9 and 11.
     */
    val keypadItems = listOf(
        NumberKeypadItem("1"),
        NumberKeypadItem("2"),
        NumberKeypadItem("3"),
        NumberKeypadItem("4"),
        NumberKeypadItem("5"),
        NumberKeypadItem("6"),
        NumberKeypadItem("7"),
        NumberKeypadItem("8"),
        NumberKeypadItem("9"),
        NumberKeypadItem("-", type = NumberKeypadItem.ButtonType.ETC),
        NumberKeypadItem("0"),
        NumberKeypadItem("DEL", R.drawable.ic_number_keypad_del, NumberKeypadItem.ButtonType.ETC),
    )

    /**
     * The adapter is built the first time adapter is read, which happens when init assigns it to
     * the grid.
     */
    private val adapterLazy = lazy {
        NumberKeypadAdapter(
            context = context,
            buttons = keypadItems,
            onButtonClick = ::onButtonClick
        )
    }
    private val adapter by adapterLazy
    private var onNumberPadClickListener: OnNumberPadClickListener? = null

    @Inject
    lateinit var drawingDialogPositioner: DialogPositioner

    init {
        val rootView = LayoutInflater.from(context).inflate(R.layout.view_number_keypad, this, false)
        addView(rootView)
        val backIv: ImageView? = rootView.findViewById(R.id.btn_number_keypad_back)
        val touchAreaFl: FrameLayout? = rootView.findViewById(R.id.btn_number_keypad_drawing)
        val extraBtnTv: TextView? = rootView.findViewById(R.id.btn_number_keypad_extra)
        val numberKeypadView: GridView? = rootView.findViewById(R.id.gv_number_keypad)
        // Report the first required view that the layout lacks
        if (backIv == null || touchAreaFl == null || extraBtnTv == null || numberKeypadView == null) {
            val missingId = when {
                backIv == null -> R.id.btn_number_keypad_back
                touchAreaFl == null -> R.id.btn_number_keypad_drawing
                extraBtnTv == null -> R.id.btn_number_keypad_extra
                else -> R.id.gv_number_keypad
            }
            // Construction fails with the resource name of the missing ID, so a mismatched layout
            // shows up here rather than as a later null dereference.
            throw NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(missingId)
            )
        }
        numberKeypadView.adapter = adapter

        touchAreaFl.setOnTouchListener(
            AnswerTouchListener(
                this@NumberKeypadView,
                1
            )
        )

        extraBtnTv.setOnClickListener { onNumberPadClickListener?.onExtraClick() }

        // The view is placed at once only if a layout has already happened and none is pending.
        // Otherwise placement waits for the next layout change.
        if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
            drawingDialogPositioner.position().let { positions ->
                x = positions.x.toFloat()
                y = positions.y.toFloat()
            }
        } else {
            addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int,
                ) {
                    // The listener removes itself first, so the placement runs on one layout
                    // change only, not on every later one.
                    view.removeOnLayoutChangeListener(this)
                    drawingDialogPositioner.position().let { positions ->
                        x = positions.x.toFloat()
                        y = positions.y.toFloat()
                    }
                }
            })
        }
    }

    fun setOnNumberPadClickListener(onNumberPadClickListener: OnNumberPadClickListener) {
        this.onNumberPadClickListener = onNumberPadClickListener
    }

    /**
     * "DEL" and "-" are matched as strings, and any other value is parsed as an integer, so "7"
     * becomes onNumberClick(7). A key whose value is not numeric would make parseInt throw
     * NumberFormatException.
     */
    private fun onButtonClick(value: String) {
        when (value) {
            "DEL" -> onNumberPadClickListener?.onDeleteClick()
            "-" -> onNumberPadClickListener?.onMinusClick()
            else -> onNumberPadClickListener?.onNumberClick(Integer.parseInt(value))
        }
    }

    /**
     * Numbers reach onNumberClick already parsed, as 0 to 9 for the shown keys.
     */
    interface OnNumberPadClickListener {
        fun onMinusClick()
        fun onDeleteClick()
        fun onNumberClick(number: Int)
        fun onExtraClick()
    }

    companion object
}
